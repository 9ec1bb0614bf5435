/*
 * Shows a popup offering two kick-out durations and a cancel button, and reports the chosen
 * duration to the listener given at construction. The constructor inflates the layout, sizes the
 * window and wires all three buttons to the single onClick handler. That handler notifies the
 * listener and closes the window.
 */
package com.v6.room.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;

import com.bytedance.applog.tracker.Tracker;

/**
 * 类描述：
 * 从房间踢出、并禁止进入窗口
 */
public class ChooseKickOutDurationPopupWindow extends PopupWindow implements View.OnClickListener {

    public OnKickOutListener kickOutListener;

    /**
     * The listener may be null; onClick then only dismisses the window.
     */
    public ChooseKickOutDurationPopupWindow(Context context, OnKickOutListener kickOutListener) {
        super(context);

        this.kickOutListener = kickOutListener;

        // 初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_kick_out_duration, null);
        // Width and height are set from resources before the content is attached; setLayout can
        // also be called again later to resize.
        setLayout();
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.KickOutPopupWindowStyle);
        // Giving the window a background drawable, together with focusable and outside-touchable,
        // lets a touch outside the popup or the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.tv_kick_duration_two_hours).setOnClickListener(this);
        view.findViewById(R.id.tv_kick_duration_one_month).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 设置布局大小
     */
    public void setLayout() {
        int popWindowHeight = DensityUtil.getResourcesDimension(R.dimen.kick_out_duration_pop_window_height);

        // In full-screen landscape the width is a fixed dimension resource; in every other case it
        // stretches to MATCH_PARENT.
        int popWindowWidth = RoomTypeUtil.isLandScapeFullScreen() ? DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width) : ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(popWindowWidth);
        setHeight(popWindowHeight);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to Tracker first, so every button is recorded before its action runs.
        Tracker.onClick(v);
        int viewId = v.getId();
        if (viewId == com.v6.base.R.id.tv_kick_duration_two_hours) {
            if (kickOutListener != null) {
                kickOutListener.onKickOutTwoHours();
            }
            dismiss();
        } else if (viewId == com.v6.base.R.id.tv_kick_duration_one_month) {
            if (kickOutListener != null) {
                kickOutListener.onKickOutOneMonth();
            }
            dismiss();
        } else if (viewId == com.v6.base.R.id.tv_cancel) {
            // Cancel only dismisses, and only while the window is showing; the two duration
            // buttons call the listener and then dismiss unconditionally.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public interface OnKickOutListener {
        void onKickOutTwoHours();
        void onKickOutOneMonth();
    }
}
