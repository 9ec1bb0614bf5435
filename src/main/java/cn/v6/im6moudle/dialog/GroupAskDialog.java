/*
 * Shows a two-button question dialog with a main text, an optional description, and left and right
 * buttons whose labels and listeners are optional. Every constructor funnels into the
 * seven-argument one, which stores the values and sets a rounded white window background. onCreate
 * then inflates the layout and applies those values. Each button dismisses the dialog before
 * calling its listener, and an empty text keeps the layout's own text.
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

public class GroupAskDialog extends Dialog {

    public String content;
    public String leftText;
    public String rightText;
    public String desc;

    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    public Button mRightButton;


    /**
     * Shortest form, with only content, a right label and a right listener. The left button keeps
     * its layout text and just dismisses.
     */
    public GroupAskDialog(@NonNull Context context, String content, String rightText, View.OnClickListener rightListener) {
        this(context, content, null, rightText, null, null, rightListener);
    }

    public GroupAskDialog(@NonNull Context context, String content, String rightText, String desc, View.OnClickListener rightListener) {
        this(context, content, null, rightText, desc, null, rightListener);
    }

    /**
     * No listeners are passed, so both buttons only dismiss the dialog.
     */
    public GroupAskDialog(@NonNull Context context, String content, String rightText, String desc) {
        this(context, content, null, rightText, desc, null, null);
    }

    public GroupAskDialog(@NonNull Context context, String content, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this(context, content, leftText, rightText, null, leftListener, rightListener);
    }

    public GroupAskDialog(@NonNull Context context, String content, String leftText, String rightText, String desc, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.Theme_dialog);
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        // The background is set only when a window exists, since getWindow() can return null.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg);
        }
        this.desc = desc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_ask);
        TextView tvContent = findViewById(R.id.tv_group_ask_content);
        // Null or empty content leaves the layout's default text in place instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        Button btnLeft = findViewById(R.id.btn_group_ask_left);
        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setText(leftText);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (leftListener != null)
                    leftListener.onClick(v);
            }
        });

        Button btnRight = findViewById(R.id.btn_group_ask_right);

        // Holds the same view as btnRight in a public field. It stays null until onCreate has run.
        mRightButton = findViewById(R.id.btn_group_ask_right);

        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
        }
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (rightListener != null)
                    rightListener.onClick(v);
            }
        });

        TextView descView = findViewById(R.id.tv_group_ask_desc);
        // The description row is shown only when desc is non-empty. Otherwise it is set to GONE,
        // so it takes no space in the layout.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }
}
