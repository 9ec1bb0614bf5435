/*
 * A dialog built in code: a message, a spinner, and a row with a negative and then a positive
 * button. Each button dismisses the dialog first and then calls the listener with the id given to
 * the constructor, so one listener can tell several dialogs apart. Touching outside does not close
 * it.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载中的提示：说明文字、转圈与两个按钮，按钮回调带回创建时的 id
 */
public class ImprovedDownloadDialog extends AutoDismissDialog {

    public ImprovedDownloadDialog(Context context, final int id, String content, String positiveText, String negativeText,
                                  final DialogUtils.DialogListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(content);
        message.setTextColor(Color.parseColor("#333333"));
        layout.addView(message);
        layout.addView(new ProgressBar(context));
        LinearLayout buttons = new LinearLayout(context);
        Button negative = new Button(context);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> {
            dismiss();
            // With a null listener the buttons only close the dialog.
            if (listener != null) {
                listener.negative(id);
            }
        });
        Button positive = new Button(context);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.positive(id);
            }
        });
        // Negative is added first, so it sits left of positive in the row, whose default
        // orientation is horizontal.
        buttons.addView(negative);
        buttons.addView(positive);
        layout.addView(buttons);
        setContentView(layout);
    }
}
