/*
 * Container for the send area; its only behaviour is taking a background colour from a New Year
 * theme.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.v6.room.bean.NewYearButtonTheme;

/**
 * 礼物盒底部的送礼区(数量与赠送按钮所在); 新年主题时换上主题的颜色
 */
public class GiftSendView extends LinearLayout {

    public GiftSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewYearTheme(NewYearButtonTheme theme) {
        // A null theme or an empty colour returns early and leaves the current background in
        // place.
        if (theme == null || TextUtils.isEmpty(theme.getBgColor())) {
            return;
        }
        try {
            setBackgroundColor(Color.parseColor(theme.getBgColor()));
        } catch (IllegalArgumentException ignored) {
            // a colour that does not parse leaves the plain look
        }
    }
}
