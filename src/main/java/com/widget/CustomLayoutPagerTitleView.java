/*
 * Wraps another pager title in a FrameLayout so the inner title keeps its own layout params, such
 * as margins, and forwards every selection and scroll callback to it. Callbacks do nothing while
 * no inner title is set.
 */
package com.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 包着一个标题的布局: 标题按它自己的 LayoutParams (如边距) 摆放, 选中状态转给它
 */
public class CustomLayoutPagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;

    public CustomLayoutPagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView titleView) {
        // Setting the same title again returns early, so it is not removed and re-added.
        if (innerPagerTitleView == titleView) {
            return;
        }
        // Only a View can have been added, so only then is the old title removed.
        if (innerPagerTitleView instanceof View) {
            removeView((View) innerPagerTitleView);
        }
        innerPagerTitleView = titleView;
        // A title that is not a View is still stored and gets callbacks but is not added; a view
        // without layout params gets wrap-content width and match-parent height.
        if (titleView instanceof View) {
            View view = (View) titleView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addView(view, lp);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
