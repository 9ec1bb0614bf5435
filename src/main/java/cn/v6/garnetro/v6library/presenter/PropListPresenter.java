/*
 * Fetches the logged-in user's prop list for a room and keeps the latest content text in memory.
 * getNetData cancels any pending request before it starts a new one, so only the latest room's
 * result is stored. onDestroy cancels the pending request, and clearLocalData drops the stored
 * list.
 */
package cn.v6.garnetro.v6library.presenter;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录用户在房间里的道具列表：进房时取回并留在本机，退出登录时清除
 */
public class PropListPresenter {

    private static final PropListPresenter INSTANCE = new PropListPresenter();

    interface PropListApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> getPropList(@Query("padapi") String padapi,
                                                        @FieldMap Map<String, String> fields);
    }

    /**
     * 道具列表（JSON），没有时为 null
     */
    private volatile String propList;
    /**
     * The pending request's observer. It is null when nothing is pending and after cancel.
     */
    private ObserverCancelableImpl<String> observer;

    public static PropListPresenter getInstance() {
        return INSTANCE;
    }

    public void getNetData(String uid, String encpass, String rid) {
        // Cancelling first keeps a slow reply for an earlier room from overwriting the newer list.
        cancel();
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", uid);
        fields.put("encpass", encpass);
        fields.put("rid", rid);
        observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                propList = content;
            }

            // Failures are ignored, and the previous propList stays in place.
            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        });
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(PropListApi.class)
                .getPropList("coop-mobile-getPropList.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    public void clearLocalData() {
        // A pending request is not cancelled here, so its reply can still set the list afterwards.
        propList = null;
    }

    /**
     * 离开房间：取消未完成的请求
     */
    public void onDestroy() {
        cancel();
    }

    private void cancel() {
        if (observer != null) {
            observer.cancel();
            observer = null;
        }
    }
}
