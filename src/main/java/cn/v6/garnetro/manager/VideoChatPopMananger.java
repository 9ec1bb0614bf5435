/*
 * Shows one reusable tips popup below an anchor and hides it after 4 s. The popup is created on
 * the first show and kept afterwards, and each show restarts the timer on a main-looper Handler.
 * onDestroy cancels the timer and closes the popup.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;

/**
 * 视频聊天: 在模糊按钮旁提示点它可以打开或关闭画面的模糊, 几秒后或点外面时关闭; 页面销毁时关闭
 */
public class VideoChatPopMananger {

    private static final long SHOW_DURATION = 4000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChartletTipsPopup popup;

    public VideoChatPopMananger(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        // Shows only on an attached, visible anchor, since a detached view has no window token to
        // attach the popup to.
        if (anchor.getWindowToken() == null || anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        if (popup == null) {
            popup = new ChartletTipsPopup(context, context.getString(R.string.video_chat_blur_tips));
        }
        popup.showAsDropDown(anchor);
        // Earlier timers are cleared first, so a repeated show gets the full 4 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::dismiss, SHOW_DURATION);
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismiss();
    }
}
