/*
 * Fetches the login parameter a game needs before it is opened. The user's credential, uid and
 * game gid are posted as form fields to index.php, with the padapi name in the query. The Retrofit
 * call runs on the io scheduler and reports on the main thread. The CallBack then gets either the
 * key and value together with the same GameCenterBean it was given, or a single message for the
 * failure.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 打开需要登录的游戏 App 之前，向服务端取游戏的登录参数（coop-mobile-getGameParams.php）：
 * 服务端按用户的登录凭证和游戏 gid 给出参数名 key 和值 value，由调用方放进打开游戏的 Intent
 */
public class GameParamsEngine {

    private static final String PADAPI = "coop-mobile-getGameParams.php";
    private static final String FAIL_MESSAGE = "获取游戏参数失败，请稍后重试";

    /**
     * In this Retrofit interface, padapi goes in the URL query and the fields map becomes the
     * form-encoded body.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<JsonElement>> getGameParams(@Query("padapi") String padapi,
                                                               @FieldMap Map<String, String> params);
    }

    public interface CallBack {
        void onGetParams(GameCenterBean bean, String key, String value);

        void onGetFail(String message);
    }

    private final CallBack callBack;

    public GameParamsEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * @param bean   要打开的游戏（包名、类名或 action）
     * @param params {登录凭证, 用户 id, 游戏 gid}
     */
    public void getGameParams(GameCenterBean bean, String[] params) {
        // params must hold at least three entries in the order credential, uid, gid. A null entry
        // is sent as an empty string, because Retrofit rejects a null value in a @FieldMap.
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", params[0] == null ? "" : params[0]);
        fields.put("logiuid", params[1] == null ? "" : params[1]);
        fields.put("gid", params[2] == null ? "" : params[2]);
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getGameParams(PADAPI, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpContentBean<JsonElement>>() {
                    // The Disposable is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpContentBean<JsonElement> result) {
                        JsonElement content = result.getContent();
                        // Success needs both flag "001" and an object content. For example,
                        // content {"key":"token","value":"abc"} calls onGetParams(bean, "token",
                        // "abc").
                        if ("001".equals(result.getFlag()) && content != null && content.isJsonObject()) {
                            JsonObject gameParams = content.getAsJsonObject();
                            callBack.onGetParams(bean, gameParams.get("key").getAsString(), gameParams.get("value").getAsString());
                        } else {
                            // A text content, such as a server error message, is passed on as is.
                            // A missing, array or object content falls back to FAIL_MESSAGE.
                            callBack.onGetFail(content != null && content.isJsonPrimitive() ? content.getAsString() : FAIL_MESSAGE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors give the caller no detail, only
                        // FAIL_MESSAGE.
                        callBack.onGetFail(FAIL_MESSAGE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
