/*
 * Moves and scales the whole frame through view transform properties, which shift what is drawn
 * without changing layout; onScaleEnd restores the identity transform.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间里可移动、可缩放的播放器容器。缩放时画面挂在这里, 跟着手势移动、缩放; 结束时复原。
 */
public class ChangableFrameLayout extends FrameLayout {

    public ChangableFrameLayout(Context context) {
        this(context, null);
    }

    public ChangableFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void onTranslation(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * The factor is the total scale, not a step, and both axes get the same value.
     */
    public void onScale(float scaleFactor) {
        setScaleX(scaleFactor);
        setScaleY(scaleFactor);
    }

    /**
     * Also resets translation, so a frame moved during a gesture returns to its laid-out place.
     */
    public void onScaleEnd() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
