/*
 * A plain LinearLayout with only the two standard constructors; it adds no drawing, measuring or
 * state of its own.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 老房间右上角的沙发栏(坐在沙发上的用户一排); 房间的布局策略按屏幕摆放它、显示或收起它
 */
public class CustomSofaView extends LinearLayout {

    public CustomSofaView(Context context) {
        super(context);
    }

    public CustomSofaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
