/*
 * Posts the user's encpass to index.php and turns the reply's content map into an anchor room id
 * and a belong value. The Retrofit observable is composed with the library's scheduler helper and
 * subscribed through ObserverCancelableImpl, which feeds a RetrofitCallBack. Each of that
 * callback's three methods forwards to one method of GetUserAnchorCallback.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.bean.ErrorBean;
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
 * 查询登录用户(encpass)的主播状态: 其直播间号 id(无房间时为空)和所属 belong, 结果在主线程回调
 */
public class GetUserAnchorEngine {

    private static final String PADAPI = "coop-mobile-getUserAnchor.php";

    /**
     * sendMessage carries the success, msgOnError carries a server refusal, and msgOnException
     * receives the throwable passed to error.
     */
    public interface GetUserAnchorCallback {
        void sendMessage(String id, String belong);

        void msgOnError(ErrorBean errorBean);

        void msgOnException(Throwable e);
    }

    /**
     * The content is declared as a string map, so Retrofit's converter must read it as a flat JSON
     * object.
     */
    interface UserAnchorApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<Map<String, String>>> getAnchorState(@Query("padapi") String padapi,
                                                                        @FieldMap Map<String, String> fields);
    }

    private final GetUserAnchorCallback callback;

    public GetUserAnchorEngine(GetUserAnchorCallback callback) {
        this.callback = callback;
    }

    public void getAnchorState(String encpass) {
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", encpass);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(UserAnchorApi.class)
                .getAnchorState(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> content) {
                        // Map.get gives null for a key the server left out, so either argument may
                        // be null.
                        callback.sendMessage(content.get("id"), content.get("belong"));
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callback.msgOnException(throwable);
                    }

                    // The refusal's flag and content are packed into an ErrorBean so the callback
                    // receives them as one object.
                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        ErrorBean errorBean = new ErrorBean();
                        errorBean.setFlag(flag);
                        errorBean.setContent(content);
                        callback.msgOnError(errorBean);
                    }
                }));
    }
}
