/*
 * A tab title that swaps its background between two resources as it is selected and deselected.
 * The base class still handles the text, and these overrides only change the background.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that swaps its background too: selectedBg while selected, normalBg when not.
 */
public class V6CustomPagerTitleView extends SimplePagerTitleView {

    /**
     * Both backgrounds are 0 until set, and setBackgroundResource(0) removes the background.
     */
    private int selectedBg;
    private int normalBg;

    public V6CustomPagerTitleView(Context context) {
        super(context);
    }

    public void setSelectedBg(int selectedBg) {
        this.selectedBg = selectedBg;
    }

    public void setNormalBg(int normalBg) {
        this.normalBg = normalBg;
        // The normal background shows at once; selectedBg shows only at the next selection.
        setBackgroundResource(normalBg);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // This runs after the base class, so the background follows the base class's own change to
        // the title.
        setBackgroundResource(selectedBg);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackgroundResource(normalBg);
    }
}
