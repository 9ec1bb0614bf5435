/*
 * A FrameLayout with no behavior beyond the two standard view constructors; the one-argument form
 * chains to the two-argument form with null attributes.
 */
package cn.v6.garnetro.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间底部栏的活动横幅位。
 */
public class V6RoomAdsBanner extends FrameLayout {

    public V6RoomAdsBanner(Context context) {
        this(context, null);
    }

    public V6RoomAdsBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
