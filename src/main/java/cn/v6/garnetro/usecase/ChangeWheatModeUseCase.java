/*
 * Sends the anchor's change of the voice room mic mode over the chat socket as a voice_wheatMode
 * command and toasts the outcome. The request content carries tuid and mode and is wrapped by
 * RadioMsgUseCase.command, which adds the convert flag. The answer is handled on the main thread,
 * and the subscription ends with this use case's scope.
 */
package cn.v6.garnetro.usecase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.uber.autodispose.AutoDispose;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 主播改语音房的上麦方式 (聊天 socket voice_wheatMode): wheatMode "1" 为自由上麦, "0" 为排麦等主播同意;
 * 成功时提示新的方式, 服务端拒绝时提示原因
 */
public class ChangeWheatModeUseCase extends BaseUseCase {

    private static final String TAG = "ChangeWheatModeUseCase";

    public void sendChangeWheatMode(String uid, String wheatMode, Activity activity, boolean isVideoConvertRadio) {
        TcpPipeBus.getInstance().sendTcpCmd(new TcpRequestConverter<TcpResponse>() {
            @Override
            public TcpRequest convert(Bundle data) {
                try {
                    JSONObject content = new JSONObject();
                    // Null uid and null mode are sent as empty strings rather than failing.
                    content.put("tuid", uid == null ? "" : uid);
                    content.put("mode", wheatMode == null ? "" : wheatMode);
                    return new TcpRequest(generateCommand(RadioMsgUseCase.command("voice_wheatMode", content, isVideoConvertRadio)));
                } catch (JSONException e) {
                    LogUtils.e(TAG, e.getMessage());
                    // On a JSON error the failure is logged and an empty request is still handed
                    // to the pipe.
                    return new TcpRequest("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> onAnswer(response, wheatMode, activity),
                        throwable -> LogUtils.e(TAG, "voice_wheatMode: " + throwable));
    }

    private static void onAnswer(TcpResponse response, String wheatMode, Activity activity) throws JSONException {
        JSONObject answer = new JSONObject(response.getContent());
        // Flag "001" means the change was accepted, and the toast names the new mode: "1" shows
        // free mode, and any other value shows apply mode. There is no toast if the activity is
        // null or finishing, because the string is read from it.
        if ("001".equals(answer.optString("flag"))) {
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.showToast(activity.getString("1".equals(wheatMode)
                        ? R.string.radio_wheat_mode_free : R.string.radio_wheat_mode_apply));
            }
        } else if (!TextUtils.isEmpty(answer.optString("content"))) {
            ToastUtils.showToast(answer.optString("content"));
        }
    }
}
