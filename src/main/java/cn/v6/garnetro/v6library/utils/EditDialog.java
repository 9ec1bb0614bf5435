/*
 * Builds an input dialog in code: an EditText above a row with a cancel button and an ok button.
 * Each button only calls the matching Callback method. Neither click handler reads the text or
 * dismisses the dialog, so the Callback does both through getInputText and the dialog itself.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框对话框：可设提示文字与最多字数，“确定”“取消”回调到 Callback
 */
public class EditDialog extends AutoDismissDialog {

    public interface Callback {
        void cancel();

        void ok();
    }

    private final EditText editText;

    public EditDialog(Context context, final Callback callback) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        editText = new EditText(context);
        // The width is fixed at 260 dp, converted to pixels, and the height follows the text.
        layout.addView(editText, new LinearLayout.LayoutParams(DensityUtil.dip2px(260), LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        // callback is captured here and dereferenced on click, so it must not be null.
        cancel.setOnClickListener(v -> callback.cancel());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> callback.ok());
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);
        setContentView(layout);
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setInputNum(int maxLength) {
        // Replaces any existing filters with a single length filter, so typing or pasting stops at
        // maxLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
