/*
 * Adds a clickable close text below the loading dialog's message.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * 带“关闭”的加载框：点击关闭取消对话框
 */
public class ImprovedProgressDialogWithClose extends ImprovedProgressDialog {

    public ImprovedProgressDialogWithClose(Context context, String message) {
        super(context, message);
        TextView close = new TextView(context);
        close.setText("关闭");
        int padding = DensityUtil.dip2px(8);
        close.setPadding(padding, padding, padding, 0);
        // cancel rather than dismiss, so the dialog's cancel listener runs before it closes.
        close.setOnClickListener(v -> cancel());
        contentLayout.addView(close);
    }
}
