/*
 * Provides one ViewPager page per group in a FragmentPagerAdapter. getItem keeps each page's
 * fragment in a SparseArray of weak references keyed by position, so it can return a fragment
 * still in memory or create a new one once the old one has been collected. Each page is a
 * FollowListFragment with the int 1 under TYPE_FOLLOW.
 */
package cn.v6.garnetro.user.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.bean.FollowGroupBean;
import cn.v6.garnetro.user.fragment.FollowListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class FollowViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count is this list's size; the list is the caller's own, not a copy.
     */
    public List<FollowGroupBean> groups;
    public SparseArray<WeakReference<Fragment>> fragmentCache;

    /**
     * Constructor for {@link FragmentPagerAdapter}.
     *
     * @param fm The FragmentManager that this adapter uses.
     */
    public FollowViewPagerAdapter(FragmentManager fm, @NonNull List<FollowGroupBean> groups) {
        super(fm);
        this.groups = groups;
        fragmentCache = new SparseArray<>();
    }

    /**
     * Every page gets identical arguments: the int 1 under FollowActivity.TYPE_FOLLOW.
     */
    public final Fragment createFragment(FollowGroupBean group) {
        FollowListFragment fragment = FollowListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt(FollowActivity.TYPE_FOLLOW, 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        // For position 2, a cached fragment that is still reachable is returned as is. If its
        // reference was cleared or never stored, a new fragment is built and its reference is
        // saved under 2, replacing the cleared one.
        WeakReference<Fragment> listWeakReference = fragmentCache.get(position);

        Fragment fragment;
        if (listWeakReference != null) {
            fragment = listWeakReference.get();
            if (fragment == null) {
                fragment = createFragment(groups.get(position));
                fragmentCache.append(position, new WeakReference<>(fragment));
            }
        } else {
            fragment = createFragment(groups.get(position));
            fragmentCache.append(position, new WeakReference<>(fragment));
        }
        return fragment;
    }
}
