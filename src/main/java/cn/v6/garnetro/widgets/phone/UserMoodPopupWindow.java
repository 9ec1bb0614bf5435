/*
 * A popup window holding one text line that setMood fills; the constructor inflates its layout,
 * sizes the popup to its content and lets a touch outside close it.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.xiuchang.R;

/**
 * 点主播头像时在头像下弹出的主播心情(签名); 点外面收起
 */
public class UserMoodPopupWindow extends PopupWindow {

    private final TextView moodText;

    public UserMoodPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_user_mood, null);
        moodText = (TextView) contentView.findViewById(R.id.tv_mood);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set together with outside-touchable; that pairing is what
        // lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setMood(String mood) {
        moodText.setText(mood);
    }
}
