/*
 * A FrameLayout with no behaviour of its own; the one-argument constructor passes null attributes
 * to the two-argument one.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间里剩余时间提示的容器，RemainTimeHandle 把它作为根视图。
 */
public class RemainTimeView extends FrameLayout {

    public RemainTimeView(Context context) {
        this(context, null);
    }

    public RemainTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
