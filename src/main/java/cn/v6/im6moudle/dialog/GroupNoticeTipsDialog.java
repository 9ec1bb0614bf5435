/*
 * Shows a rounded notice with a title, a content text and a single center button that closes the
 * dialog and then runs an optional listener. The texts and the listener are fixed in the
 * constructor. An optional scroll height is passed through show(int) so that onCreate, which
 * Dialog runs at first display, can resize the scrollable content area. Any empty text leaves the
 * layout's own text in place.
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

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

public class GroupNoticeTipsDialog extends Dialog {

    public String titleText;

    public String contentText;

    public String buttonText;

    public View.OnClickListener clickListener;

    public int scrollHeight;//可滚动的内容区域高度

    public GroupNoticeTipsDialog(@NonNull Context context, String title, String content) {
        // Passes a null button text and a null listener, so the button keeps its layout text and
        // only closes the dialog.
        this(context, title, content, null, null);
    }

    public GroupNoticeTipsDialog(@NonNull Context context, String title, String content, String buttonText, View.OnClickListener clickListener) {
        super(context, R.style.Theme_dialog);
        titleText = title;
        contentText = content;
        this.buttonText = buttonText;
        this.clickListener = clickListener;

        if (getWindow() != null) {
            // The window already exists after the super constructor, so the rounded white
            // background is set before the dialog is ever shown.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_notice_tips);
        TextView title = findViewById(R.id.tv_group_notice_tips_title);
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        TextView contentTxt = findViewById(R.id.tv_group_notice_tips_content);
        if (!TextUtils.isEmpty(contentText)) {
            contentTxt.setText(contentText);
        }
        Button centerBtn = findViewById(R.id.btn_group_notice_tips_center);
        if (!TextUtils.isEmpty(buttonText)) {
            centerBtn.setText(buttonText);
        }
        // The value is in dp. For example, show(200) sets the scroll area height to
        // DensityUtil.dip2px(200) pixels, and requestLayout makes the new height take effect. A
        // value of 0 or less keeps the layout's height.
        if (scrollHeight > 0) {
            findViewById(R.id.tv_group_notice_tips_scroll_content).getLayoutParams().height = DensityUtil.dip2px(scrollHeight);
            findViewById(R.id.tv_group_notice_tips_scroll_content).requestLayout();
        }
        centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterClick(v);
            }
        });
    }

    //中间按钮点击
    private void onCenterClick(View v) {
        Tracker.onClick(v);
        // The dialog is dismissed before the listener runs. The listener receives the button view.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void show(int scrollHeight) {
        // The height is stored before super.show() because the first show runs onCreate, which
        // reads it. A dialog that is already created does not run onCreate again, so a later value
        // is not applied there.
        this.scrollHeight = scrollHeight;
        super.show();
    }

}
