/*
 * A tab title that adds a text-size change to its base class's colour blend: onSelected and
 * onDeselected switch between two sizes in sp.
 */
package cn.v6.garnetro.v6library.widget.title;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that, besides blending its colour, grows to selectedSize (sp) while selected and
 * shrinks back to normalSize when not.
 */
public class V6PagerTitleView extends ColorTransitionPagerTitleView {

    private float selectedSize;
    private float normalSize;

    public V6PagerTitleView(Context context) {
        super(context);
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        // The normal size is applied at once, so the title has it before any selection event;
        // setSelectedSize only takes effect at the next onSelected.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // A size still at its default of 0 leaves the text size as it is.
        if (selectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (normalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        }
    }
}
