/*
 * A plain FrameLayout with no behaviour of its own; both constructors end in FrameLayout's
 * two-argument constructor.
 */
package cn.v6.garnetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间里语音连麦的可拖动浮层的容器。
 */
public class RoomVoiceConnectDragView extends FrameLayout {

    /**
     * For creation in code: delegates with null attributes.
     */
    public RoomVoiceConnectDragView(Context context) {
        this(context, null);
    }

    public RoomVoiceConnectDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
