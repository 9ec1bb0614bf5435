/*
 * Pages the small video screen, one list fragment per page, from a list the caller builds.
 */
package cn.v6.garnetro.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 小视频页的分页：每页一个列表
 */
public class SmallVideoPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SmallVideoPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With this behavior only the visible page's fragment reaches RESUMED, while the others
        // stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when the FragmentManager has no fragment yet for the position,
        // so a fragment already attached is reused instead.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
