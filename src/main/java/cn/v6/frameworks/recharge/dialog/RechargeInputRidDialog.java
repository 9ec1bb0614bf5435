/*
 * Dialog that asks for a room number. Confirm trims the text and, if anything is left, passes it
 * to the listener and closes; cancel only closes. The listener is required and fixed at
 * construction.
 */
package cn.v6.frameworks.recharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.v6.frameworks.recharge.R;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 输入代充对象的房间号（rid）
 */
public class RechargeInputRidDialog extends Dialog {

    public interface OnClickInputRidListener {
        void onClickRid(@NonNull String rid);
    }

    private final OnClickInputRidListener listener;

    public RechargeInputRidDialog(@NonNull Context context, @NonNull OnClickInputRidListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_dialog_input_rid);
        EditText ridEt = findViewById(R.id.ridEt);
        findViewById(R.id.cancelTv).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmTv).setOnClickListener(v -> {
            // Trimming sends "  88 " as "88", and input made only of spaces counts as empty.
            String rid = ridEt.getText().toString().trim();
            if (TextUtils.isEmpty(rid)) {
                ToastUtils.showToast(R.string.recharge_input_rid_hint);
                // Returning without dismiss keeps the dialog open so the user can try again.
                return;
            }
            listener.onClickRid(rid);
            dismiss();
        });
    }
}
