/*
 * Extends the simple pager title with a background, text size and weight for each state: after the
 * base class handles the state change, apply sets the chosen resource and size and then the
 * typeface. Zero values leave the background or size as it was, so only the configured parts
 * change.
 */
package com.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中和未选中时可有不同背景, 字号和粗细的标题
 */
public class CustomSimplePagerTitleView extends SimplePagerTitleView {

    private int selectBackgroundResource;

    private int normalBackgroundResource;

    /**
     * 选中时是否加粗
     */
    private boolean selectToBold = true;

    /**
     * 选中和未选中的字号 (sp), 0 为不变
     */
    private float selectTextSize;

    private float normalTextSize;

    public CustomSimplePagerTitleView(Context context) {
        super(context);
    }

    public void setSelectBackgroundResource(int resId) {
        selectBackgroundResource = resId;
    }

    public void setNormalBackgroundResource(int resId) {
        normalBackgroundResource = resId;
    }

    public boolean isSelectToBold() {
        return selectToBold;
    }

    public void setSelectToBold(boolean selectToBold) {
        this.selectToBold = selectToBold;
    }

    public float getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        apply(selectBackgroundResource, selectTextSize, selectToBold);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The unselected state is always drawn in normal weight, whatever selectToBold is.
        apply(normalBackgroundResource, normalTextSize, false);
    }

    private void apply(int backgroundResource, float textSize, boolean bold) {
        // Resource id 0 skips the call, so the view keeps whichever background it had last.
        if (backgroundResource != 0) {
            setBackgroundResource(backgroundResource);
        }
        if (textSize > 0) {
            // The size is taken in sp, so 16 gives 16sp, scaled by the user's font setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // defaultFromStyle picks the default font family, replacing any custom typeface set on the
        // view.
        setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
