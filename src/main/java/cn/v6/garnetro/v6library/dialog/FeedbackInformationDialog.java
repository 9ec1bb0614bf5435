package cn.v6.garnetro.v6library.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * Tells the user how something they did turned out: a success or failure mark, a title, a line of
 * text and a button that closes it.
 */
public class FeedbackInformationDialog extends AutoDismissDialog {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView buttonView;

    public FeedbackInformationDialog(Activity activity) {
        super(activity, R.style.Translucent_OutClose_NoTitle);
        setContentView(R.layout.dialog_feedback_information);
        iconView = findViewById(R.id.iv_feedback_icon);
        titleView = findViewById(R.id.tv_feedback_title);
        contentView = findViewById(R.id.tv_feedback_content);
        buttonView = findViewById(R.id.tv_feedback_button);
        buttonView.setOnClickListener(v -> dismiss());
    }

    public void show(boolean success, String title, String content, String buttonText) {
        iconView.setImageResource(success ? R.drawable.feedback_success : R.drawable.feedback_failure);
        titleView.setText(title);
        contentView.setText(content);
        buttonView.setText(buttonText);
        show();
    }
}
