/*
 * Builds the panel once in the constructor and reuses it for each show, detaching it from any old
 * parent first, while isShowing and dismiss follow whichever overlay or dialog the last show made.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Stand-in for PickerView's picker frame, written for this program: a bottom panel with a title
 * bar (cancel, title, confirm) over the picker's wheels, shown in a dialog or, when a decor view
 * is given, laid over that view. Confirm hands the choice to the subclass; cancel or a tap outside
 * closes it.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final LinearLayout panel;
    private final LinearLayout titleBar;
    private final TextView titleView;
    protected final LinearLayout wheels;
    private ViewGroup decorView;
    private FrameLayout overlay;
    private Dialog dialog;
    private int outsideColor = 0x60000000;
    private int contentTextSize;

    protected BasePickerView(Context context) {
        this.context = context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(0xFF666666);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF222222);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(0xFFE23628);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Called on confirm with the confirm button. */
    protected abstract void onConfirm(View confirmView);

    protected final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A wheel in the picker's text size, weighted to share the width. */
    protected final NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        applyTextSize(wheel);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(int sizeSp) {
        titleView.setTextSize(sizeSp);
    }

    public void setTitleBgColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setOutsideColor(int color) {
        outsideColor = color;
    }

    public void setContentTextSize(int sizeSp) {
        contentTextSize = sizeSp;
        for (int i = 0; i < wheels.getChildCount(); i++) {
            applyTextSize((NumberPicker) wheels.getChildAt(i));
        }
    }

    private void applyTextSize(NumberPicker wheel) {
        // NumberPicker.setTextSize exists only from Android Q, so on older systems the content
        // text size is ignored here, unlike PickerView, whose own wheel takes the size on every
        // version.
        if (contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
    }

    public void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        if (decorView != null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(outsideColor);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            overlay.addView(panel, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            decorView.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no decor view this stub opens a Dialog, whereas PickerView lays the picker over
            // the activity's decor view unless it is set up as a dialog.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(panel);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        }
    }

    public boolean isShowing() {
        return (overlay != null && overlay.getParent() != null) || (dialog != null && dialog.isShowing());
    }

    /**
     * Removes the views at once with no slide-out animation, where PickerView animates the panel
     * out before removing it.
     */
    public void dismiss() {
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            overlay.removeView(panel);
            overlay = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
