/*
 * Follows or unfollows a user through the mobile API and broadcasts the outcome to every
 * registered CommonFollowViewable. One shared instance keeps the viewables. followOrCancel posts
 * the form on an async Retrofit and receives the result on the main thread. It then calls
 * updateFollow, updateFollowNetError or updateFollowServerError on each viewable. Viewables stay
 * referenced by the instance until unregister removes them.
 */
package cn.v6.garnetro.v6library.presenter;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 关注与取消关注；结果交给所有登记的 CommonFollowViewable（主线程）
 */
public class CommonFollowPresenter {

    private static final CommonFollowPresenter INSTANCE = new CommonFollowPresenter();

    interface FollowApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> follow(@Query("padapi") String padapi,
                                                   @FieldMap Map<String, String> fields);
    }

    /**
     * A copy-on-write list lets a viewable register or unregister while a result is being
     * delivered without breaking the loop.
     */
    private final List<CommonFollowViewable> viewables = new CopyOnWriteArrayList<>();

    public static CommonFollowPresenter getInstance() {
        return INSTANCE;
    }

    public void register(CommonFollowViewable viewable) {
        // Registering the same viewable twice keeps one entry, so it gets each result once.
        if (!viewables.contains(viewable)) {
            viewables.add(viewable);
        }
    }

    public void unregister(CommonFollowViewable viewable) {
        viewables.remove(viewable);
    }

    /**
     * isFollow 为现在是否已关注 tuid：已关注则取消，否则关注
     */
    public void followOrCancel(final String tuid, String uid, String encpass, final boolean isFollow) {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", uid);
        fields.put("encpass", encpass);
        fields.put("r", tuid);
        // isFollow picks the endpoint: true sends the delete request and false the add request.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(FollowApi.class)
                .follow(isFollow ? "coop-mobile-follow_del.php" : "coop-mobile-follow_add.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        for (CommonFollowViewable viewable : viewables) {
                            // Reports the new state, which is the inverse of isFollow; e.g.
                            // isFollow true (was following) gives false.
                            viewable.updateFollow(tuid, !isFollow);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        for (CommonFollowViewable viewable : viewables) {
                            // Every transport failure is reported with the same
                            // HandleErrorUtils.NET_ERROR code, whatever its cause.
                            viewable.updateFollowNetError(tuid, HandleErrorUtils.NET_ERROR);
                        }
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        for (CommonFollowViewable viewable : viewables) {
                            // flag and content are passed on unchanged, tagged with the tuid the
                            // request was for.
                            viewable.updateFollowServerError(tuid, flag, content);
                        }
                    }
                }));
    }
}
