/*
 * Loads the hall's hot list page by page, or the single youth-mode list, and publishes each result
 * or error as a HotDataBean through viewStatus. The first page of the hot list is kept in a static
 * field, so a later view model can show it at once before the fresh page arrives. loadTime records
 * the last successful load.
 */
package cn.v6.garnetro.presenter;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.HotDataBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 大厅热门列表（coop-mobile-getHotList.php，按页取）；青少年模式下取青少年内容（coop-mobile-getYoungerList.php）。
 * 第一页可以先给本进程里上次取到的第一页，再取最新的
 */
public class HotViewModel extends BaseViewModel {

    /**
     * 服务端一页的内容
     */
    public static class HotPage {
        public int page;
        /**
         * Copied into HotDataBean as-is; this class does not read it.
         */
        public boolean openPaging;
        public List<WrapperRoom> list;
    }

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<HotPage>> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    /**
     * Static, so one cached first page is shared by every instance in the process and outlives any
     * single page.
     */
    private static HotDataBean cachedFirstPage;

    public final MutableLiveData<HotDataBean> viewStatus = new MutableLiveData<>();

    private long loadTime;

    /**
     * @param fromCache 为 true 且是第一页时先给缓存
     */
    public void getHotPageData(boolean fromCache, int page) {
        // The cached page is emitted immediately, but the network load below still runs, so
        // observers receive two values: the cached one, then the fresh one or an error. Pages 0
        // and below count as the first page.
        if (fromCache && page <= 1 && cachedFirstPage != null) {
            viewStatus.setValue(cachedFirstPage);
        }
        // Page numbers are clamped to at least 1; for example, page 0 requests "p=1".
        load("coop-mobile-getHotList.php", Math.max(page, 1));
    }

    public void getYoungerData() {
        // The youth list is always requested as page 1 and never updates the cache.
        load("coop-mobile-getYoungerList.php", 1);
    }

    /**
     * 上次成功取到列表的时间
     */
    public long getLoadTime() {
        return loadTime;
    }

    private void load(String padapi, int page) {
        // Each request sends the page with the login uid and encpass, read fresh at call time.
        Map<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(page));
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getList(padapi, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    HotPage content = bean.getContent();
                    // A non-"001" flag or missing content yields an error bean. Its message is
                    // String.valueOf(content), which is "null" when content is missing.
                    if (!"001".equals(bean.getFlag()) || content == null) {
                        viewStatus.setValue(HotDataBean.error(bean.getFlag(), String.valueOf(bean.getContent())));
                        return;
                    }
                    HotDataBean data = new HotDataBean(bean.getFlag(), content.page, content.openPaging,
                            content.list == null ? new ArrayList<>() : content.list);
                    // Updated only on success, so getLoadTime tells when the last good list
                    // arrived.
                    loadTime = System.currentTimeMillis();
                    // Only page 1 of the hot list is cached. Later pages and the youth list leave
                    // the cache untouched.
                    if (content.page == 1 && "coop-mobile-getHotList.php".equals(padapi)) {
                        cachedFirstPage = data;
                    }
                    viewStatus.setValue(data);
                }, throwable -> viewStatus.setValue(HotDataBean.error("-1",
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable, "HotViewModel"))));
    }
}
