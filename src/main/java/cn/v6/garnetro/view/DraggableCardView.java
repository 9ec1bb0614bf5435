/*
 * A plain FrameLayout that adds no behaviour of its own; both constructors end in FrameLayout's
 * two-argument constructor.
 */
package cn.v6.garnetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间里可拖动的小卡片（房间内的视频卡片）的容器。
 */
public class DraggableCardView extends FrameLayout {

    /**
     * For creation in code: delegates with null attributes.
     */
    public DraggableCardView(Context context) {
        this(context, null);
    }

    public DraggableCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
