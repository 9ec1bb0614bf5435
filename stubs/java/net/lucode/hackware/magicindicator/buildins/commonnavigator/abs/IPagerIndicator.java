package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for MagicIndicator's indicator contract, written for this program. An indicator is a
 * view that the navigator lays over its titles; it is told where the titles are and where the pager
 * is.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The bounds of each title and of what each title shows, in the indicator's coordinates. */
    void onTitlePositions(List<Rect> titleBounds, List<Rect> contentBounds);
}
