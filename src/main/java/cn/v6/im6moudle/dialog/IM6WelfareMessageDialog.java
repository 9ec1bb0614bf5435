/*
 * Group welfare notice with two variants chosen by isBusy. When busy, the icon and title are
 * hidden and the text says another member is currently sending a welfare. Otherwise both are shown
 * and the text says the user received nothing. The single button only closes the dialog.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

/**
 * description: 提示信息弹窗
 *  1 福利 繁忙
 * 2 福利 未参与福利
 *
 */
public class IM6WelfareMessageDialog extends Dialog {
    /**
     * Read only in onCreate, so the value must be settled before the dialog is first shown.
     */
    public Boolean isBusy = false;

    public IM6WelfareMessageDialog(@NonNull Context context,Boolean isBusy) {
        super(context,R.style.Theme_dialog);
        this.isBusy = isBusy;
        if (getWindow()!=null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_welfare_message);

        View dialog_message_icon = findViewById(R.id.iv_group_message_icon);
        // The icon and the title follow the same rule: both are visible only when not busy.
        dialog_message_icon.setVisibility(isBusy ? View.GONE : View.VISIBLE);

        View dialog_message_title = findViewById(R.id.tv_group_message_title);
        dialog_message_title.setVisibility(!isBusy ? View.VISIBLE : View.GONE);
        TextView dialog_message_content = findViewById(R.id.tv_group_message_content);
        // The embedded line breaks split each message over two lines.
        String content = isBusy ? "群聊中的其他成员正在发福利, \n请您稍后再试" : "您在群福利中没有中取福利，\n下次再试";
        dialog_message_content.setText(content);

        View btn_cancel = findViewById(R.id.btn_group_message_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
    }

}
