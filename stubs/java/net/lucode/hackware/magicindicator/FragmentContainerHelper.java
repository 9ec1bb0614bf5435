package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper, written for this program: where tabs
 * switch fragments in a container instead of a pager, it moves the indicator to the picked tab.
 */
public class FragmentContainerHelper {

    private final MagicIndicator magicIndicator;
    private int selectedIndex = -1;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        magicIndicator.onPageSelected(selectedIndex);
        magicIndicator.onPageScrolled(selectedIndex, 0f, 0);
        magicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }
}
