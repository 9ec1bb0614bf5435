/*
 * Sends one page of the recommended voice-actor list, filtered by sex, skill, tag and city,
 * through the shared async Retrofit client. Results and errors come back through CallBack. Each
 * result carries a key made from the four filters so the caller can match it to the filter that
 * asked for it. The page's Activity is checked before any callback, and the Disposable goes back
 * to the caller so the request can be cancelled.
 */
package cn.v6.voicechat.request;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.constants.VoiceUrl;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 语聊首页的推荐声优（yl-recommend.php），按性别、技能、标签、城市筛选，一次一页（从 1 起）。
 * 应答连同这次的筛选（四个条件连起来）交回，调用方据此丢掉旧筛选的应答。页面已关闭时不再回调。
 */
public class VoiceRecommendRequest {

    /**
     * Implemented by the caller: onRecommendResult and the two error methods report the outcome,
     * and onSubscribe hands over the Disposable.
     */
    public interface CallBack {
        void onRecommendResult(List<VoiceRecommendBean> voiceList, String key);

        void handleErrorInfo(String errorCode, String msg);

        void error(int errorCode);

        void onSubscribe(@NonNull Disposable disposable);
    }

    /**
     * Every request goes to index.php, and the padapi query parameter picks the actual endpoint.
     */
    interface VoiceRecommendApi {
        @GET("index.php")
        Observable<HttpContentBean<List<VoiceRecommendBean>>> getRecommend(@QueryMap Map<String, String> params);
    }

    private final CallBack callBack;

    public VoiceRecommendRequest(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getRecommend(Activity activity, String sex, String skill, String tag, String page, String city) {
        // Joined with no separator, and a null filter becomes the text "null". For example sex
        // "1", skill null, tag "2" and city "bj" give "1null2bj", while the request itself sends
        // skill as "".
        final String key = sex + skill + tag + city;
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "yl-recommend.php");
        // a condition the filter left unset (null) is sent empty, which takes all
        params.put("sex", sex == null ? "" : sex);
        params.put("skill", skill == null ? "" : skill);
        params.put("tag", tag == null ? "" : tag);
        params.put("city", city == null ? "" : city);
        // The page is sent as given, with no null check.
        params.put("p", page);
        Disposable disposable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, VoiceUrl.BASE_URL)
                .create(VoiceRecommendApi.class)
                .getRecommend(params)
                .compose(RxSchedulersUtil.<HttpContentBean<List<VoiceRecommendBean>>>rxSchedulerToMain())
                .subscribe(bean -> {
                    // Once the Activity is finishing, the result is dropped without any callback.
                    if (!activity.isFinishing()) {
                        callBack.onRecommendResult(bean.getContent(), key);
                    }
                }, throwable -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A ServerException passes on the server's own error code and message. Any
                    // other failure, such as a timeout or a parse error, is reported only as
                    // NET_ERROR.
                    if (throwable instanceof ServerException) {
                        callBack.handleErrorInfo(((ServerException) throwable).getErrorCode(), throwable.getMessage());
                    } else {
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }
                });
        // Lets the caller dispose the in-flight request, for example when its page closes.
        callBack.onSubscribe(disposable);
    }
}
