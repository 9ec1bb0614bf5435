/*
 * A ViewPager subclass that only passes through the two standard constructors, so paging and
 * swiping behave exactly as in ViewPager.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以左右滑动切换页面的 ViewPager (页面的标签也可以切换)
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
