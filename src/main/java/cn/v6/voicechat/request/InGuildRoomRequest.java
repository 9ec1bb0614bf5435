/*
 * Fetches a guild voice room through Retrofit with Gson and RxJava, hands the subscription to the
 * caller through onSubscribe so the caller can dispose it, and reports on the main thread. A reply
 * counts as success only when the flag is "001" and the content is non-null; anything else,
 * including a stream error, becomes error().
 */
package cn.v6.voicechat.request;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.voicechat.bean.VoiceRoomBean;
import cn.v6.voicechat.constants.VoiceUrl;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 公会语音房信息（coop-mobile-inGuildRoom.php）：房间参数、礼物配置、直播流、公会名和贡献前七。
 * 页面已关闭时应答不再回调。
 */
public class InGuildRoomRequest {

    public interface CallBack {
        void handleVoiceRoom(@NonNull VoiceRoomBean voiceRoomBean);

        void error();

        void onSubscribe(@NonNull Disposable d);
    }

    interface InGuildRoomApi {
        @GET("index.php")
        Observable<HttpContentBean<VoiceRoomBean>> getSessionData(@QueryMap Map<String, String> params);
    }

    private final CallBack callBack;

    public InGuildRoomRequest(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getSessionData(Activity activity, String rid) {
        Map<String, String> params = new HashMap<>();
        // The endpoint is selected by the padapi query parameter on the base index.php, and the
        // room id is sent as rid.
        params.put("padapi", "coop-mobile-inGuildRoom.php");
        params.put("rid", rid);
        Disposable disposable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, VoiceUrl.BASE_URL)
                .create(InGuildRoomApi.class)
                .getSessionData(params)
                .compose(RxSchedulersUtil.<HttpContentBean<VoiceRoomBean>>rxSchedulerToMain())
                .subscribe(bean -> {
                    // Replies that arrive after the activity starts finishing are dropped, for
                    // both success and failure.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        callBack.handleVoiceRoom(bean.getContent());
                    } else {
                        callBack.error();
                    }
                }, throwable -> {
                    if (!activity.isFinishing()) {
                        callBack.error();
                    }
                });
        // Disposing this subscription stops both reply callbacks.
        callBack.onSubscribe(disposable);
    }
}
