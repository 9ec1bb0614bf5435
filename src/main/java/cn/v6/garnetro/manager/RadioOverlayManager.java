/*
 * Shows a short-lived speech bubble next to a voice-room head view when a chat message comes in,
 * with no more than one bubble on screen at a time. showRoomNameChatPopupWindow checks the message
 * and the anchor, dismisses any current bubble, then inflates and measures the new one. It places
 * the bubble relative to the anchor and schedules dismiss after SHOW_DURATION on a main-looper
 * Handler. dismiss cancels that pending call and closes the window, and it also runs when the
 * owner's lifecycle reaches ON_DESTROY, so neither the window nor the timer outlives the screen.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.v6.room.bean.RadioOverlayHeadBean;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 语音房头像上的浮层: 冠名用户在公聊说话时, 在房间名上冒出他说的话, 几秒后收起, 新的一句顶掉旧的。
 * 相亲布局的头像在上方, 气泡放在头像下面; 横屏时放在头像右边
 */
public class RadioOverlayManager {

    /**
     * Milliseconds a bubble stays up; each new bubble gets the full 3 s, because dismiss clears
     * the earlier delayed call.
     */
    private static final long SHOW_DURATION = 3000L;

    private final Activity activity;
    private final boolean isBlindData;
    private final boolean isLandscape;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;

    public RadioOverlayManager(Activity activity, LifecycleOwner owner, boolean isBlindData, boolean isLandscape) {
        this.activity = activity;
        this.isBlindData = isBlindData;
        this.isLandscape = isLandscape;
        // Registered once for the manager's life; when the owner is destroyed the popup is torn
        // down, so it does not stay attached to a finished window.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss();
            }
        });
    }

    public void showRoomNameChatPopupWindow(RoommsgBean msg, RadioOverlayHeadBean headBean) {
        View anchor = headBean == null ? null : headBean.getHeadView();
        // A null window token means the anchor is not attached yet, and showAtLocation needs an
        // attached anchor; a finishing activity is skipped for the same reason.
        if (msg == null || TextUtils.isEmpty(msg.getContent()) || anchor == null || anchor.getWindowToken() == null
                || activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the previous bubble and drops its pending timeout before the new one is built,
        // which is how a newer message replaces an older one.
        dismiss();
        TextView bubble = (TextView) LayoutInflater.from(activity).inflate(R.layout.popup_radio_room_name_chat, null);
        bubble.setText(TextUtils.isEmpty(msg.getFrom()) ? msg.getContent()
                : activity.getString(R.string.radiodlg_chat_bubble, msg.getFrom(), msg.getContent()));
        // Measured with unspecified specs so the bubble's natural size is known before it is
        // shown, since the position below depends on it.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        int y;
        // Example: an anchor at (100, 400) sized 80x80 and a 120x40 bubble. In landscape, x = 180
        // and y = 400 + (80 - 40) / 2 = 420, to the right and centred vertically. In portrait, x =
        // 100 + (80 - 120) / 2 = 80. Then y = 480, below the anchor, when isBlindData, otherwise
        // 400 - 40 = 360, above it.
        if (isLandscape) {
            x = location[0] + anchor.getWidth();
            y = location[1] + (anchor.getHeight() - bubble.getMeasuredHeight()) / 2;
        } else {
            x = location[0] + (anchor.getWidth() - bubble.getMeasuredWidth()) / 2;
            y = isBlindData ? location[1] + anchor.getHeight() : location[1] - bubble.getMeasuredHeight();
        }
        // Negative coordinates are clamped to 0, so a bubble wider than its anchor near the left
        // or top edge still starts on screen.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        handler.postDelayed(this::dismiss, SHOW_DURATION);
    }

    private void dismiss() {
        // Passing null clears every callback, including the pending auto-dismiss, so an old timer
        // cannot close a newer bubble.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
