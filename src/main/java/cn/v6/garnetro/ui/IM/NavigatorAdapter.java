/*
 * Supplies the tab titles and the underline for the blacklist activity's indicator, one tab per
 * entry in activity.titles. Tapping a tab moves the activity's view pager to the same index, so
 * titles and pages must be in the same order.
 */
package cn.v6.garnetro.ui.IM;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.v6.xiuchang.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 黑名单页的标签 (titles): 点标签翻到对应的页, 选中的标签下画一条线
 */
final class NavigatorAdapter extends CommonNavigatorAdapter {
	private final IMBlackListActivity activity;

	NavigatorAdapter(IMBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read from the array each time, so the number of tabs follows its length.
		return activity.titles.length;
	}

	@Override
	public IPagerTitleView getTitleView(Context context, final int index) {
		SimplePagerTitleView titleView = new SimplePagerTitleView(context);
		titleView.setText(activity.titles[index]);
		// Unselected titles are grey. The selected title and the indicator line share
		// im_common_red.
		titleView.setNormalColor(0xFF666666);
		titleView.setSelectedColor(ContextCompat.getColor(context, R.color.im_common_red));
		titleView.setOnClickListener(v -> activity.viewPager.setCurrentItem(index));
		return titleView;
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		// The line is 2 dp high, converted to pixels for the screen's density.
		indicator.setLineHeight(UIUtil.dip2px(context, 2));
		indicator.setColors(ContextCompat.getColor(context, R.color.im_common_red));
		return indicator;
	}
}
