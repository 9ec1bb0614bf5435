/*
 * A horizontal row whose checkbox image stores the user's agreement in its selected state. A tap
 * flips that state, checkAgree() reads it, and setIsAgree() sets it from code. It starts
 * unselected unless the layout says otherwise.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.garnetro.login.R;

/**
 * 登录前同意协议的一行：勾选框（点击切换）与《用户协议》《隐私政策》
 */
public class LoginAgreeView extends LinearLayout {

    private final ImageView selectTag;

    public LoginAgreeView(Context context) {
        this(context, null);
    }

    public LoginAgreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_login_agree, this, true);
        selectTag = findViewById(R.id.agreement_select_tag);
        // Each tap flips the state, so two taps return to where it started.
        selectTag.setOnClickListener(v -> v.setSelected(!v.isSelected()));
    }

    /**
     * 是否已勾选同意
     */
    public boolean checkAgree() {
        return selectTag.isSelected();
    }

    public void setIsAgree(boolean agree) {
        // Setting the state from code does not run the click listener.
        selectTag.setSelected(agree);
    }
}
