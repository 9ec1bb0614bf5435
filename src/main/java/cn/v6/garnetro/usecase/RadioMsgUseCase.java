/*
 * Sends the voice room's mic and room commands over the chat socket and reports refusals. Each
 * public method names a command and lists its content as key, value pairs. sendThen builds the
 * content from those pairs and wraps it with command, which adds the convert flag from the current
 * isVideoConvertRadio. It then observes the answer on the main thread until this use case's scope
 * ends. command and showRefusal are also used by other use cases that share the same command and
 * answer shape.
 */
package cn.v6.garnetro.usecase;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.uber.autodispose.AutoDispose;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 语音房麦位的命令 (聊天 socket): {"t":命令,"content":{..,"convert":"1"|"0"}};
 * convert 为 "1" 时是视频转成的语音房. 结果由房间推来的麦序(typeID 905)体现; 服务端拒绝时提示原因.
 */
public class RadioMsgUseCase extends BaseUseCase {

    private static final String TAG = "RadioMsgUseCase";

    /**
     * Read inside convert, when the request is built, not when the public method is called.
     */
    private boolean isVideoConvertRadio;

    public void setIsVideoConvertRadio(boolean isVideoConvertRadio) {
        this.isVideoConvertRadio = isVideoConvertRadio;
    }

    /**
     * 下麦: uid 离开麦位 seat
     */
    public void sendVoiceClose(String uid, String seat) {
        send("voice_close", "tuid", uid, "seat", seat);
    }

    /**
     * 取消 uid 的排麦
     */
    public void sendVoiceRefuseCommand(String uid) {
        send("voice_refuse", "tuid", uid);
    }

    /**
     * 主播让排麦中的 uid 上麦位 seat (空时为第一个空麦位)
     */
    public void sendVoiceAgree(String uid, String seat) {
        // A null seat is sent as an empty string.
        send("voice_agree", "tuid", uid, "seat", seat);
    }

    /**
     * 开("1")或关("0")麦位 seat 上 tuid 的声音
     */
    public void sendVoiceChangeSound(String seat, String state, String tuid) {
        send("voice_sound", "seat", seat, "state", state, "tuid", tuid);
    }

    /**
     * 给麦上的 uid 点亮 (命令名是我们取的)
     */
    public void sendLight(String uid) {
        send("voice_light", "tuid", uid);
    }

    /**
     * 语音房玩法 type 的命令, 这一局为 eid (命令名是我们取的)
     */
    public void sendVoiceGameCommand(String type, String eid) {
        send("voice_game", "type", type, "eid", eid);
    }

    /**
     * 要房间的炫彩(礼物)榜 (命令名是我们取的)
     */
    public void sendGetRadioDazzleListCommand() {
        send("voice_dazzleList");
    }

    /**
     * 主播对房间的控制 t (锁房 voice_lock, 关房 voice_closeRoom, 电台模式 voice_radioMode, 直播控制
     * voice_publishControl), state "1" 开 "0" 关 (命令名是我们取的)
     */
    public void sendRoomControl(String t, String state) {
        // t is sent unchanged as the command name; content holds state plus convert.
        send(t, "state", state);
    }

    /**
     * 主播改房间的标题和简介 (命令名是我们取的); 服务端接受后 onSuccess 在主线程运行
     */
    public void sendRadioRoomInfo(String title, String intro, Runnable onSuccess) {
        sendThen(onSuccess, "voice_roomInfo", "title", title, "intro", intro);
    }

    /**
     * 一条命令: t 和 content, content 里带上是否视频转语音房
     */
    public static JSONObject command(String t, JSONObject content, boolean isVideoConvertRadio) throws JSONException {
        // Adds convert to the caller's own content object before nesting it. For example, content
        // {"tuid":"7"} with the flag off becomes {"t":t,"content":{"tuid":"7","convert":"0"}}.
        content.put("convert", isVideoConvertRadio ? "1" : "0");
        JSONObject json = new JSONObject();
        json.put("t", t);
        json.put("content", content);
        return json;
    }

    private void send(String t, String... keyValues) {
        // Sends with no follow-up action, only the refusal toast.
        sendThen(null, t, keyValues);
    }

    /** 发出命令 t; 应答的 flag 为 "001" 时 onSuccess (可为空) 运行, 否则提示应答的 content */
    private void sendThen(Runnable onSuccess, String t, String... keyValues) {
        TcpPipeBus.getInstance().sendTcpCmd(new TcpRequestConverter<TcpResponse>() {
            @Override
            public TcpRequest convert(Bundle data) {
                try {
                    JSONObject content = new JSONObject();
                    // Reads pairs two at a time, and a trailing key without a value is dropped.
                    // For example, ("a","1","b") gives {"a":"1"}. Null values become empty
                    // strings.
                    for (int i = 0; i + 1 < keyValues.length; i += 2) {
                        content.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
                    }
                    return new TcpRequest(generateCommand(command(t, content, isVideoConvertRadio)));
                } catch (JSONException e) {
                    LogUtils.e(TAG, t + ": " + e.getMessage());
                    // On a JSON error the failure is logged and an empty request is still passed
                    // to the pipe.
                    return new TcpRequest("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    // A refusal is toasted first, and onSuccess then runs only for flag "001". If
                    // the answer is malformed, showRefusal throws before onSuccess is reached, and
                    // the error consumer logs it.
                    showRefusal(response);
                    if (onSuccess != null && "001".equals(new JSONObject(response.getContent()).optString("flag"))) {
                        onSuccess.run();
                    }
                }, throwable -> LogUtils.e(TAG, t + ": " + throwable));
    }

    /**
     * 应答 {"flag":..,"content":..}: flag 不是 "001" 时提示 content
     */
    static void showRefusal(TcpResponse response) throws JSONException {
        JSONObject answer = new JSONObject(response.getContent());
        // Accepted answers, and refusals with empty content, show nothing.
        if (!"001".equals(answer.optString("flag")) && !TextUtils.isEmpty(answer.optString("content"))) {
            ToastUtils.showToast(answer.optString("content"));
        }
    }
}
