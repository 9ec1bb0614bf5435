/*
 * Shows a summary the user must confirm before a group welfare is sent. The constructor stores
 * four display strings and a confirm callback, and onCreate inflates the layout and copies each
 * non-empty string into its own text view. Cancel only closes the dialog. Confirm closes it and
 * then forwards the click to the callback, so the caller carries out the actual action.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

/**
 * 发福利确认信息弹窗
 */
public class IM6WelfareAffirmDialog extends Dialog {
    /**
     * These public fields are read only in onCreate, so values changed before the dialog is first
     * shown are the ones displayed.
     */
    public String title;//标题
    public String num;//礼物
    public String time;//倒计时
    public String count;//送福利数量
    public View.OnClickListener confirmListener;

    public IM6WelfareAffirmDialog(@NonNull Context context, String title, String num, String time,
                                  String count, View.OnClickListener listener) {
        super(context, R.style.Theme_dialog);
        this.title = title;
        this.num = num;
        this.time = time;
        this.count = count;
        this.confirmListener = listener;
        // The rounded white background is applied only when a window exists; without it the
        // theme's default background stays.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_welfare_affirm);

        TextView dialog_affirm_title = findViewById(R.id.tv_dialog_affirm_title);
        TextView dialog_affirm_num = findViewById(R.id.tv_dialog_affirm_num);
        TextView dialog_affirm_time = findViewById(R.id.tv_dialog_affirm_time);
        TextView dialog_affirm_count = findViewById(R.id.tv_dialog_affirm_count);

        // A null or empty value leaves that view with the layout's own text rather than blanking
        // it; for example, a null time keeps the default time text.
        if (!TextUtils.isEmpty(title)) {
            dialog_affirm_title.setText(title);
        }
        if (!TextUtils.isEmpty(num)) {
            dialog_affirm_num.setText(num);
        }
        if (!TextUtils.isEmpty(time)) {
            dialog_affirm_time.setText(time);
        }
        if (!TextUtils.isEmpty(count)) {
            dialog_affirm_count.setText(count);
        }

        //取消按钮
        Button btnLeft = findViewById(R.id.btn_group_ask_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        //确定按钮
        Button btnRight = findViewById(R.id.btn_group_ask_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissal comes before the callback, and with a null listener the confirm button
                // behaves exactly like cancel.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }
}
