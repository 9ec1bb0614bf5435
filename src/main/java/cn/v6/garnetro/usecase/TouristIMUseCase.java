/*
 * Fetches the private messages the server holds for a visitor who is not logged in, and keeps the
 * latest batch in memory. getIMData starts an asynchronous request and at once returns a copy of
 * what the previous successful fetch stored, so the first call returns an empty list. The fresh
 * list arrives later as a TouristImDataEvent on V6RxBus. clearData empties the cache and posts an
 * empty event. Both methods hand out copies, so callers never hold the live list.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.event.TouristImDataEvent;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 游客私信：未登录时服务端（im-getTouristMsgList.php）发给这台设备的私信，取到后发出 TouristImDataEvent
 */
public class TouristIMUseCase extends BaseUseCase {

    private static final String TAG = "TouristIMUseCase";

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<TouristIMMsgListData>>> getList(@Query("padapi") String padapi,
                                                                        @Query("visitorid") String visitorId);
    }

    private final List<TouristIMMsgListData> messages = new ArrayList<>();

    /**
     * 返回已取到的私信，并向服务端取最新的
     */
    public List<TouristIMMsgListData> getIMData() {
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getList("im-getTouristMsgList.php", UserInfoUtils.getUidWithVisitorId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // Only a "001" flag with non-null content replaces the cache. Any other flag,
                    // null content or a network error keeps the old messages and posts no event.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        messages.clear();
                        messages.addAll(bean.getContent());
                        V6RxBus.INSTANCE.postEvent(new TouristImDataEvent(new ArrayList<>(messages)));
                    }
                }, throwable -> LogUtils.e(TAG, "getIMData : " + throwable));
        return new ArrayList<>(messages);
    }

    /**
     * 登录后游客私信作废
     */
    public void clearData() {
        messages.clear();
        V6RxBus.INSTANCE.postEvent(new TouristImDataEvent(new ArrayList<>()));
    }
}
