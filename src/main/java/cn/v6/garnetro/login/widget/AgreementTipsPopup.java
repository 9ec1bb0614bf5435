/*
 * Shows a one-off hint bubble above or below an anchor view. The chained setters only record
 * options, and show() reads them when it builds a fresh PopupWindow. The class keeps that window
 * so that isShowing() and dismiss() can act on the last one shown. A later show() first dismisses
 * that earlier window, and an optional timer posted on the anchor dismisses the window some
 * seconds later.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.login.R;

/**
 * 提示气泡（如“请勾选同意后再进行登录”）：显示在锚点上方（preferredDirection 为 0；其它值在下方），
 * 横向偏移 offsetX；autoDismiss 时 dismissDelayTime 秒后消失，dismissOnClick 时点击气泡消失
 */
public class AgreementTipsPopup {

    private final Context context;
    private final String text;
    /**
     * Clicking the bubble closes it unless a caller turns this off.
     */
    private boolean dismissOnClick = true;
    private int offsetX;
    /**
     * 0 places the bubble above the anchor, and any other value places it directly below.
     */
    private int preferredDirection;
    private boolean autoDismiss;
    private int dismissDelayTime;
    /**
     * Holds the window from the latest show(). It is null until the first show.
     */
    private PopupWindow popupWindow;

    private AgreementTipsPopup(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static AgreementTipsPopup build(Context context, String text) {
        return new AgreementTipsPopup(context, text);
    }

    public AgreementTipsPopup dismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public AgreementTipsPopup offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AgreementTipsPopup preferredDirection(int preferredDirection) {
        this.preferredDirection = preferredDirection;
        return this;
    }

    public AgreementTipsPopup autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * @param seconds 自动消失前显示的秒数
     */
    public AgreementTipsPopup dismissDelayTime(int seconds) {
        this.dismissDelayTime = seconds;
        return this;
    }

    public void show(View anchor) {
        // A null window token means the anchor is not attached to a window, and a popup cannot be
        // shown there, so the call does nothing.
        if (context == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Closes the previous bubble before this field is overwritten, so an older window does not
        // stay on screen with nothing holding it.
        dismiss();
        View content = LayoutInflater.from(context).inflate(R.layout.popup_login_tips, null);
        ((TextView) content.findViewById(R.id.tv_tips)).setText(text);
        // Measuring before the window exists makes getMeasuredHeight() valid for the upward offset
        // below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        if (dismissOnClick) {
            content.setOnClickListener(v -> dismiss());
        }
        // showAsDropDown starts at the anchor's bottom, so this moves the bubble up by the anchor
        // height plus its own height. With an anchor of 40 px and a bubble of 60 px the offset is
        // -100, which puts the bubble's bottom on the anchor's top.
        int offsetY = preferredDirection == 0 ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        // The popup's left edge is the anchor's left plus this offset. Subtracting
        // anchor.getLeft() therefore measures offsetX from the left edge of the anchor's parent.
        popupWindow.showAsDropDown(anchor, offsetX - anchor.getLeft(), offsetY, Gravity.START);
        if (autoDismiss) {
            // The delay is in seconds, so 3 gives 3000 ms and 0 dismisses on the next message-loop
            // pass.
            anchor.postDelayed(this::dismiss, dismissDelayTime * 1000L);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
