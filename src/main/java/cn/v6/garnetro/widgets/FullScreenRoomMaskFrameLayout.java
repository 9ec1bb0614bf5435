/*
 * A plain FrameLayout subclass with no added behaviour. The one-argument constructor delegates
 * with null attributes, so creation from code and from XML reach the same super constructor.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 全屏房间视频上的遮罩层。
 */
public class FullScreenRoomMaskFrameLayout extends FrameLayout {

    public FullScreenRoomMaskFrameLayout(Context context) {
        this(context, null);
    }

    public FullScreenRoomMaskFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
