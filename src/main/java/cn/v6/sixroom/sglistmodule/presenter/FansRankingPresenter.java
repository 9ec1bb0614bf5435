/*
 * Loads an anchor's fan rankings in one request and caches each list by its integer type, so
 * switching tabs later only reads the cache. getFansList shows loading, posts the request, fills
 * fansLists from the response and then calls setRanking with the bonus kind and starting position.
 * changeToFansList hands a cached list to the view and records the type that getCurrentFans reads.
 * The current charm list is built locally from json by parseCurrentCharmList and stored under
 * TYPE_CHARM. onDestroy detaches the view and cancels the latest request.
 */
package cn.v6.sixroom.sglistmodule.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主播的粉丝排行榜 (coop-mobile-getFansRankList.php): 一次取回各个榜(0 本场, 1 七天, 2 三十天, 3 超级,
 * 5 魅力周榜), 切换榜单时不再请求; 4 为房间当前的魅力榜, 由页面交给 [parseCurrentCharmList]
 */
public class FansRankingPresenter {

    static final String TAG = "FansRankingPresenter";
    /**
     * Cache slot for the locally built charm list. A server key "4" lands in the same slot, and
     * whichever is put last wins.
     */
    public static final int TYPE_CHARM = 4;

    public interface FansRankingViewable {
        void updateFansView(List<FansBean> list, int type);

        void showLoading();

        void hideLoading();

        /**
         * @param isBonus    0 无奖励(无三十天榜), 1 普通奖励, 其它有超级榜
         * @param startCurId 先显示的榜的位置
         */
        void setRanking(int isBonus, int startCurId);
    }

    /**
     * 服务端的回答: 奖励类型、先显示的榜和按榜类型的列表
     */
    static class RankContent {
        int isBonus;
        int startCurId;
        /**
         * Keys are type numbers as strings; getFansList parses each one to an int to use as the
         * cache key.
         */
        Map<String, List<FansBean>> ranks;
    }

    /**
     * Retrofit form POST to index.php, with the endpoint name as the padapi query and the map as
     * form fields. FansPresenter uses the same interface.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<RankContent>> getFansRankList(@Query("padapi") String padapi,
                                                                 @FieldMap Map<String, String> params);
    }

    private FansRankingViewable viewable;
    /**
     * Filled by responses and by parseCurrentCharmList. It is only put to and never cleared, so a
     * list stays until it is replaced under the same key.
     */
    private final SparseArray<List<FansBean>> fansLists = new SparseArray<>();
    /**
     * Starts at 0 and is set only by changeToFansList.
     */
    private int currentType;
    /**
     * Holds only the latest request, which is the one onDestroy disposes.
     */
    private Disposable disposable;

    public FansRankingPresenter(FansRankingViewable viewable) {
        this.viewable = viewable;
    }

    /**
     * 取这个主播的各个粉丝榜
     */
    public void getFansList(String ruid) {
        Map<String, String> params = new HashMap<>();
        params.put("ruid", ruid);
        params.put("encpass", Provider.readEncpass());
        if (viewable != null) {
            // Shown before the request; each response path below hides it while the view is
            // attached.
            viewable.showLoading();
        }
        disposable = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getFansRankList("coop-mobile-getFansRankList.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // After onDestroy the response is dropped, including the hideLoading call.
                    if (viewable == null) {
                        return;
                    }
                    viewable.hideLoading();
                    RankContent content = bean.getContent();
                    if (!"001".equals(bean.getFlag()) || content == null) {
                        ToastUtils.showToast(bean.getContent() == null ? bean.getFlag() : "数据异常,请退出重进");
                        return;
                    }
                    // Example: ranks {"1": [...], "5": [...]} puts lists at 1 and 5, and other
                    // types keep what they had.
                    if (content.ranks != null) {
                        for (Map.Entry<String, List<FansBean>> rank : content.ranks.entrySet()) {
                            fansLists.put(Integer.parseInt(rank.getKey()), rank.getValue());
                        }
                    }
                    // Called only after the cache is filled, so any list the view asks for next is
                    // already in place.
                    viewable.setRanking(content.isBonus, content.startCurId);
                }, throwable -> {
                    // Errors are logged even after onDestroy; the toast and hideLoading need the
                    // view.
                    LogUtils.e(TAG, "getFansList: " + throwable);
                    if (viewable != null) {
                        viewable.hideLoading();
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 显示这个类型的榜
     */
    public void changeToFansList(int type) {
        currentType = type;
        if (viewable != null) {
            List<FansBean> list = fansLists.get(type);
            // A missing type gives the view a fresh empty list rather than null.
            viewable.updateFansView(list == null ? new ArrayList<>() : list, type);
        }
    }

    /**
     * 当前显示的榜上这个位置的用户, 越界时为空
     */
    public FansBean getCurrentFans(int position) {
        List<FansBean> list = fansLists.get(currentType);
        // Example: with 10 entries, positions 0 to 9 return a fan, and -1 or 10 return null. The
        // result is also null when the current type has no list.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * 房间当前的魅力榜 (CharmRankBean 的 json), 魅力值记为贡献
     */
    public void parseCurrentCharmList(String json) {
        List<FansBean> charmList = new ArrayList<>();
        // Null or empty json stores an empty list, clearing any earlier charm list.
        if (!TextUtils.isEmpty(json)) {
            List<CharmRankBean> charmRank = new Gson().fromJson(json, new TypeToken<List<CharmRankBean>>() {}.getType());
            for (CharmRankBean charm : charmRank) {
                FansBean fansBean = new FansBean();
                fansBean.setUid(charm.getUid());
                fansBean.setUname(charm.getName());
                fansBean.setPicuser(charm.getHeadPic());
                // The charm value fills the contribution field, so the list renders like the other
                // rankings.
                fansBean.setContribution(charm.getCharm());
                charmList.add(fansBean);
            }
        }
        // Replaces whatever was under TYPE_CHARM, including a list from the server.
        fansLists.put(TYPE_CHARM, charmList);
    }

    public void onDestroy() {
        viewable = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
