/*
 * Moves chat socket callbacks onto the voice-room page. Each override first lets the base class
 * handle the message. It then posts the page's reaction through one main-looper Handler. A posted
 * task runs only if the page's activity has not finished by the time it runs, so messages that
 * arrive after leaving the room change nothing.
 */
package cn.v6.multivideo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;

import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 语音房聊天 socket (RadioMsgSocket) 的回调: 进房认证的身份、错误提示、开播状态和房间类型的变化,
 * 在主线程交给语音房页面. 房间页在字段初始化时建它, 所以这里只记下页面, 不读它的其他字段.
 */
public class RadioSocketCallback extends ChatSocketCallBackImpl {

    private final RadioFragment fragment;
    /**
     * Bound to the main looper so every page update runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RadioSocketCallback(RadioFragment fragment) {
        this.fragment = fragment;
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            // The check happens when the task runs, not when it is posted, so a task queued just
            // before the activity finishes is still skipped.
            if (!fragment.isActivityFinish()) {
                runnable.run();
            }
        });
    }

    @Override
    public void onSocketInit(AuthKeyBean bean) {
        super.onSocketInit(bean);
        // One task holds both steps, so the progress request is sent only after the page has taken
        // the authenticated speak state.
        post(() -> {
            fragment.onReceiveSpeakState(bean);
            // 进房认证后问房间进行中玩法的进度
            RadioFragment.sendProgressCmd(fragment);
        });
    }

    @Override
    public void receiveError(ErrorBean error) {
        super.receiveError(error);
        // Errors without text show no toast, but the base class above still receives every error.
        if (error != null && !TextUtils.isEmpty(error.getContent())) {
            post(() -> ToastUtils.showToast(error.getContent()));
        }
    }

    @Override
    public void onLiveStateReceive(LiveStateBean liveStateBean) {
        super.onLiveStateReceive(liveStateBean);
        post(() -> fragment.processliveState(liveStateBean));
    }

    @Override
    public void onLiveTypeChangeReceive(CallStateBean callStateBean) {
        super.onLiveTypeChangeReceive(callStateBean);
        post(() -> fragment.processLiveTypeChange(callStateBean));
    }
}
