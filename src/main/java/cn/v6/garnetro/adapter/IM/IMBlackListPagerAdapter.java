/*
 * Serves a caller-supplied list of fragments as pages in list order, with the page count equal to
 * the list size.
 */
package cn.v6.garnetro.adapter.IM;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 黑名单页的两页: 黑名单与踢出房间的玩家
 */
public class IMBlackListPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public IMBlackListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		// With this behavior only the page on screen is resumed; the others stay at most started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
