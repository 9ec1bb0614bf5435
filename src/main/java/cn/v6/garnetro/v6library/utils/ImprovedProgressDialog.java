/*
 * A loading dialog built in code: a centered spinner above a message line in a vertical layout.
 * changeMessage can update the text at any time and hides the line when the text is null or empty;
 * the constructor calls it last, so the starting message follows the same rule. Subclasses add
 * views below through contentLayout.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈加一行提示文字（为空时隐藏）
 */
public class ImprovedProgressDialog extends AutoDismissDialog {

    /**
     * Protected so subclasses can append views under the message.
     */
    protected final LinearLayout contentLayout;
    private final TextView messageView;

    public ImprovedProgressDialog(Context context, String message) {
        super(context);
        setCanceledOnTouchOutside(false);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(16);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        contentLayout.addView(messageView);
        setContentView(contentLayout);
        // Runs after messageView is assigned, which changeMessage needs.
        changeMessage(message);
    }

    public void changeMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 与 DialogFragment 同名，页面状态已保存时也能关闭
     */
    public void dismissAllowingStateLoss() {
        // A plain dismiss; nothing here checks saved state.
        dismiss();
    }
}
