/*
 * Loads one page of the live list for a province and hands back the parsed LivelistLocationBean
 * together with the request's own arguments. getlivelistlocation builds the form fields, posts
 * them with the padapi name in the query, and receives the reply on the main thread. The Observer
 * then picks exactly one CallBack method: handleErrorInfo for a refused or malformed envelope,
 * error for a bean missing its lists or a failed request, and onLivelistSuccess otherwise.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.bean.LivelistLocationBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.JsonElement;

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
 * 附近（按省份）的直播列表：一页的主播（每项两个，类型 10）和各省份的直播数
 */
public class LivelistLocationEngine {

    private static final String PADAPI = "coop-mobile-getLocationLiveList.php";

    /**
     * In this Retrofit interface, padapi goes in the URL query and the fields map becomes the
     * form-encoded body.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<JsonElement>> getLocationLiveList(@Query("padapi") String padapi,
                                                                     @FieldMap Map<String, String> params);
    }

    public interface CallBack {
        /**
         * @param pageNo 请求时带的页码
         * @param area   请求的省份 id
         */
        void onLivelistSuccess(LivelistLocationBean locationBean, String pageNo, String uid, String encpass, String area);

        void handleErrorInfo(String title, String content);

        void error(int errCode);
    }

    private final CallBack callBack;

    public LivelistLocationEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * @param page    第几页
     * @param area    省份 id，"0" 为不限省份
     * @param uid     登录用户 id，未登录为空
     * @param encpass 用户的特殊标记，未登录为空
     * @param pageNo  结果里交回的页码
     */
    public void getlivelistlocation(String page, final String area, final String uid, final String encpass, final String pageNo) {
        // Only page is sent unchanged. area, uid and encpass are replaced by an empty string when
        // null, since Retrofit rejects null values in a @FieldMap.
        Map<String, String> fields = new HashMap<>();
        fields.put("p", page);
        fields.put("pid", area == null ? "" : area);
        fields.put("logiuid", uid == null ? "" : uid);
        fields.put("encpass", encpass == null ? "" : encpass);
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getLocationLiveList(PADAPI, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpContentBean<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpContentBean<JsonElement> result) {
                        JsonElement content = result.getContent();
                        // Success needs flag "001" and an object content; everything else is
                        // treated as a refusal.
                        if (!"001".equals(result.getFlag()) || content == null || !content.isJsonObject()) {
                            callBack.handleErrorInfo(result.getFlag(),
                                    content != null && content.isJsonPrimitive() ? content.getAsString() : "");
                            return;
                        }
                        LivelistLocationBean bean = JsonParseUtils.json2Obj(content.toString(), LivelistLocationBean.class);
                        // A parsed bean must have both the live list and the province counts.
                        // Missing either is reported as a parse error rather than as a partial
                        // success.
                        if (bean == null || bean.getWrapperBeanList() == null || bean.getProvinceNumAry() == null) {
                            callBack.error(HandleErrorUtils.JSON_ERROR);
                            return;
                        }
                        // The arguments are echoed as the caller passed them, not as they were
                        // sent. For example, getlivelistlocation("2", null, null, null, "2") posts
                        // pid "" but reports area null, which lets the caller match a reply to its
                        // request.
                        callBack.onLivelistSuccess(bean, pageNo, uid, encpass, area);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request or of reading the envelope ends here as
                        // NET_ERROR.
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
