/*
 * Builds a selector where each state is a two-layer drawable: a solid color underneath and a
 * resource image on top, loaded through the global context.
 */
package cn.v6.garnetro.utils.phone;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 代码里拼的图片
 */
public class DrawableUtils {

    /**
     * 按下时用 pressed 图, 平时用 normal 图, 都铺在 backgroundColor 的底色上
     */
    public static Drawable createSelector(int normalResId, int pressedResId, int backgroundColor) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, layer(pressedResId, backgroundColor));
        // The empty state set matches any state, and StateListDrawable picks the first matching
        // entry. The pressed entry must therefore be added first, or it would never be chosen.
        selector.addState(new int[]{}, layer(normalResId, backgroundColor));
        return selector;
    }

    private static Drawable layer(int resId, int backgroundColor) {
        Drawable image = ContextHolder.getContext().getResources().getDrawable(resId);
        // The color layer fills the whole bounds, so transparent parts of the image show
        // backgroundColor.
        return new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor), image});
    }
}
