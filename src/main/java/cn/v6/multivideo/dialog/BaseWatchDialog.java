/*
 * Base for invitation dialogs. Callers set the invitation data and a listener after construction,
 * and subclasses read both public fields when building and answering the UI. The listener
 * separates opening the room from taking a seat.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.MultiMatchUserBean;

/**
 * 邀请围观、邀请上麦弹框的基类：持有邀请的内容和点击的监听，子类在 onCreate 里用 msgBean 填界面
 */
public abstract class BaseWatchDialog extends Dialog {

    /**
     * Null until setMsgBean runs. Dialog.onCreate runs on the first show(), so subclasses that
     * read this in onCreate need it set before show().
     */
    public MultiMatchUserBean msgBean;
    public OnReceiveMsgDialogListener listener;

    public BaseWatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMsgBean(MultiMatchUserBean msgBean) {
        this.msgBean = msgBean;
    }

    public void setListener(OnReceiveMsgDialogListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveMsgDialogListener {
        /**
         * @param watchType 0 在当前页面之上打开房间，其它值先关掉当前页面
         * @param isSingle  是否单独进房
         * @param onMic     是否进房后上麦
         */
        void onWatchMultiVideo(int watchType, boolean isSingle, boolean onMic);

        /**
         * 点了上麦
         */
        void onMicMultiVideo();
    }
}
