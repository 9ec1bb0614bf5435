/*
 * Gives a view a rounded-rectangle outline with the given radius in pixels, sized to the view's
 * current width and height. Outline clipping is switched on each time the outline is requested.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline 裁出圆角
 */
public class CustomViewOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public CustomViewOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        view.setClipToOutline(true);
    }
}
