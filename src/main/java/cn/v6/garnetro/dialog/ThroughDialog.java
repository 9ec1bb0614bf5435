/*
 * Dialog that asks for a room number and a checkbox choice, then hands both to a ThroughListener.
 * onCreate inflates the layout, sizes the window and wires four click targets to one onClick
 * handler. Confirming with an empty number shows a toast and keeps the dialog open. Otherwise the
 * dialog closes before the listener receives the number together with the inverted checkbox state.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class ThroughDialog extends AutoDismissDialog implements View.OnClickListener {

    public EditText roomNumberEdit;
    public CheckBox selectCheckBox;
    public ThroughListener listener;

    public ThroughDialog(@NonNull Context context, ThroughListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_through);
        updateWindowWidth();
        // This must run before any click, since onClick reads the edit text and checkbox fields it
        // assigns.
        initView();
    }

    public final void updateWindowWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            // getDimension returns pixels as a float, and the cast truncates them to an int.
            params.width = (int) getContext().getResources().getDimension(R.dimen.through_dialog_width);
        }
    }

    public final void initView() {
        roomNumberEdit = findViewById(R.id.et_room_number);
        selectCheckBox = findViewById(R.id.cb_select);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.iv_close_btn).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_url).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_info) {
            // Tapping the info text toggles the checkbox, so the label works as part of the
            // checkbox.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
        } else if (viewId == R.id.bt_cancel) {
            dismiss();
        } else if (viewId == R.id.bt_url) {
            String roomNumber = roomNumberEdit.getText().toString();
            // Only an empty string is rejected; input made only of spaces passes through.
            if (TextUtils.isEmpty(roomNumber)) {
                ToastUtils.showToast("请输入房间号");
            } else {
                dismiss();
                // isShow is the negation of the checkbox: checked sends false, and unchecked sends
                // true.
                listener.toDestination(roomNumber, !selectCheckBox.isChecked());
            }
        } else if (viewId == R.id.iv_close_btn) {
            dismiss();
        }
    }

    public interface ThroughListener {
        void toDestination(String rid, boolean isShow);
    }
}
