/*
 * A dialog whose whole content is one centred white TextView on a dark background; tapping the
 * text or outside it closes the dialog. setTextDescription returns the dialog, so text and show
 * can be chained.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 屏幕中间的一段提示文字, 点击任意处关闭
 */
public class ToastDialog extends Dialog {

    private final TextView textView;

    public ToastDialog(Context context) {
        super(context);
        // Must run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        textView = new TextView(context);
        int padding = DensityUtil.dip2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the TextView's own background visible, with
        // no default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ToastDialog setTextDescription(String text) {
        textView.setText(text);
        return this;
    }
}
