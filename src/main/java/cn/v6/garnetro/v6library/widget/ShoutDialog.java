package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.listener.ShoutCallback;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * The input of a shout that goes with a gift: a line of text, then "send" (callback ok; the text
 * is read with getInputText) or "cancel". type 0 is the shout of a PK, any other the shout of a
 * gift.
 */
public class ShoutDialog extends AutoDismissDialog {

    private static final int MAX_LENGTH = 30;

    protected final EditText inputView;
    protected final TextView titleView;
    private ShoutCallback callback;

    public ShoutDialog(Context context, int type) {
        super(context, R.style.Translucent_OutClose_NoTitle);
        setContentView(R.layout.dialog_shout_input);
        titleView = findViewById(R.id.tv_shout_title);
        inputView = findViewById(R.id.et_shout_input);
        titleView.setText(type == 0 ? R.string.shout_title_pk : R.string.shout_title_gift);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        findViewById(R.id.tv_shout_cancel).setOnClickListener(v -> {
            if (callback != null) {
                callback.cancel();
            }
        });
        findViewById(R.id.tv_shout_ok).setOnClickListener(v -> {
            if (callback != null) {
                callback.ok();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCallback(ShoutCallback callback) {
        this.callback = callback;
    }

    /**
     * The text typed, without surrounding blanks.
     */
    public String getInputText() {
        return inputView.getText() == null ? "" : inputView.getText().toString().trim();
    }
}
