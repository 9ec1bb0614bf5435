/*
 * Dialog that asks for a room number and hands it to a ThroughListener. onCreate sets the layout,
 * sizes the window and wires the click handlers. onClick then either toggles the checkbox,
 * dismisses the dialog, or checks the input before dismissing and calling back. initView must run
 * after setContentView, because findViewById searches the content inflated there.
 */
package cn.v6.garnetro.v6library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;

public class ThroughDialog extends AutoDismissDialog implements View.OnClickListener  {
    public EditText roomNumberEdit;
    public CheckBox checkBoxSelect;
    public ThroughListener listener;

    public ThroughDialog(@NonNull Context context,ThroughListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
    }

    private void initView() {
        roomNumberEdit = findViewById(R.id.et_room_number);
        checkBoxSelect = findViewById(R.id.cb_select);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.iv_close_btn).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_url).setOnClickListener(this);
    }

    /**
     * Writes a width taken from a dimension resource into the window attributes. It is called from
     * onCreate once the content view exists.
     */
    public final void setDialogWidth() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if(attributes != null)
        attributes.width = (int) getContext().getResources().getDimension(R.dimen.through_dialog_width);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if(id == R.id.tv_info) {
            // Tapping the info text flips the checkbox, so the label behaves as part of the
            // checkbox's touch target.
            checkBoxSelect.setChecked(!checkBoxSelect.isChecked());
        } else if(id ==R.id.bt_cancel) {
            dismiss();
        } else if(id == R.id.bt_url) {
            String roomNumber = roomNumberEdit.getText().toString();
            // An empty field shows a toast asking for the room number and leaves the dialog open
            // without calling the listener.
            if(TextUtils.isEmpty(roomNumber)) {
                ToastUtils.showToast("请输入房间号");
                return;
            }
            dismiss();
            // The isOnly flag is the inverse of the checkbox: checked passes false, unchecked
            // passes true.
            listener.toDestination(roomNumber,!checkBoxSelect.isChecked());
        } else if(id == R.id.iv_close_btn) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_through);
        setDialogWidth();
        initView();
    }

    public interface ThroughListener{
        void toDestination(String destination,boolean isOnly);
    }
}
