/*
 * Pages over the fragment list the caller passes in; a position maps straight to a list index, and
 * the page count is the list size.
 */
package cn.v6.garnetro.user.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 特权中心的各页（SVIP、会员），按给定的顺序
 */
public class PrivilegePagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is stored as passed in, so the caller's list decides page order and count.
     */
    private final List<Fragment> fragments;

    public PrivilegePagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
