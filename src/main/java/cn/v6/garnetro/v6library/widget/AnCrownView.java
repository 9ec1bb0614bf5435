package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.v6.garnetro.v6library.bean.NickTypeInfoBean;

/**
 * The crown of a user's nick type beside the name: its icon and its title, the title drawn in a
 * gradient from colorOne to colorTwo. Without a nick type (or a title) nothing shows.
 */
public class AnCrownView extends LinearLayout {

    private final SimpleDraweeView iconView;
    private final TextView titleView;

    public AnCrownView(Context context) {
        this(context, null);
    }

    public AnCrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        iconView = new SimpleDraweeView(context);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(11);
        titleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = size / 4;
        addView(titleView, titleParams);
        setVisibility(GONE);
    }

    /**
     * Shows the crown of nickType.
     */
    public void updateAnCrownView(NickTypeInfoBean nickType) {
        if (nickType == null || TextUtils.isEmpty(nickType.getTitle())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(nickType.getIcon())) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageURI(nickType.getIcon());
        }
        titleView.setText(nickType.getTitle());
        int colorOne = parseColor(nickType.getColorOne(), Color.parseColor("#FF9A1F"));
        int colorTwo = parseColor(nickType.getColorTwo(), colorOne);
        titleView.setTextColor(colorOne);
        float width = titleView.getPaint().measureText(nickType.getTitle());
        titleView.getPaint().setShader(colorOne == colorTwo ? null
                : new LinearGradient(0, 0, width, 0, colorOne, colorTwo, Shader.TileMode.CLAMP));
        titleView.invalidate();
    }

    /**
     * A tap on the crown goes to listener; without a nick type the crown takes no taps.
     */
    public void setNickNameOnClickListener(NickTypeInfoBean nickType, View.OnClickListener listener) {
        setOnClickListener(nickType == null ? null : listener);
        setClickable(nickType != null && listener != null);
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
