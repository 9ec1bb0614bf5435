/*
 * Sends the dating video room's love countdown command over the chat socket. The command JSON is
 * built here directly, with t set to videoLove_loveCountDown and a content holding duration. It
 * lacks the convert flag that RadioMsgUseCase.command would add. The answer is observed on the
 * main thread, a refusal is toasted by RadioMsgUseCase.showRefusal, and the subscription ends with
 * this use case's scope.
 */
package cn.v6.garnetro.usecase;

import android.os.Bundle;

import com.common.base.model.usecase.BaseUseCase;
import com.uber.autodispose.AutoDispose;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 相亲视频房的命令 (聊天 socket). 开始的倒计时由房间推来的 3379 体现; 服务端拒绝时提示原因.
 */
public class MultiVideoUseCase extends BaseUseCase {

    private static final String TAG = "MultiVideoUseCase";

    /**
     * 开始交友倒计时, duration 秒
     */
    public void requestLoveCountDown(String duration) {
        TcpPipeBus.getInstance().sendTcpCmd(new TcpRequestConverter<TcpResponse>() {
            @Override
            public TcpRequest convert(Bundle data) {
                try {
                    JSONObject content = new JSONObject();
                    // duration is sent as a string; null becomes empty.
                    content.put("duration", duration == null ? "" : duration);
                    JSONObject json = new JSONObject();
                    json.put("t", "videoLove_loveCountDown");
                    json.put("content", content);
                    return new TcpRequest(generateCommand(json));
                } catch (JSONException e) {
                    LogUtils.e(TAG, "requestLoveCountDown: " + e.getMessage());
                    return new TcpRequest("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(RadioMsgUseCase::showRefusal, throwable -> LogUtils.e(TAG, "requestLoveCountDown: " + throwable));
    }
}
