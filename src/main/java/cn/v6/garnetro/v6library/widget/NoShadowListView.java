package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list without the fading shadows at its scrolled edges, for lists shown in pop-ups.
 */
public class NoShadowListView extends ListView {

    public NoShadowListView(Context context) {
        this(context, null);
    }

    public NoShadowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
