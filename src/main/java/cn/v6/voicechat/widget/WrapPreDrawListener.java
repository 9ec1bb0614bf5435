/*
 * Registered on a view's tree observer, it runs once just before the next draw and pushes the
 * measured size into the layout manager.
 */
package cn.v6.voicechat.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 列表高度随内容：第一项要画之前按列表给的宽量它，列表的高取它量出的高（宽取给定的宽），只量一次。
 */
final class WrapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final WrapLinearLayoutManager manager;
    private final View view;
    private final int widthSpec;
    private final int heightSpec;

    WrapPreDrawListener(WrapLinearLayoutManager manager, View view, int widthSpec, int heightSpec) {
        this.manager = manager;
        this.view = view;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it fires only once, even if measuring triggers another pre-draw pass.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // The height mode becomes UNSPECIFIED so the view reports its full natural height.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightSpec), View.MeasureSpec.UNSPECIFIED));
        manager.setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), view.getMeasuredHeight());
        // Returning true lets the current draw go ahead.
        return true;
    }
}
