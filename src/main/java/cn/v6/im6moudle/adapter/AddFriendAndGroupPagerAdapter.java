/*
 * Provides a two-page ViewPager2 pager for the add-friend and add-group search screens. pageTypes
 * maps each position to a page type. createFragment reads that type and buildFragment turns it
 * into a new fragment; only the group page receives the search key and source given at
 * construction. The page count is the size of pageTypes.
 */
package cn.v6.im6moudle.adapter;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.v6.im6moudle.fragment.IM6AddFriendFragment;
import cn.v6.im6moudle.fragment.IM6AddGroupFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;

public class AddFriendAndGroupPagerAdapter extends FragmentStateAdapter {
    public String[] titles;
    public String searchKey;


    public String searchSource;
    public SparseIntArray pageTypes = new SparseIntArray();

    public AddFriendAndGroupPagerAdapter(@NonNull FragmentActivity fragmentActivity, String[] titles, String key, String source) {
        super(fragmentActivity);
        this.searchKey = key;
        this.searchSource = source;
        this.titles = titles;
        // Positions 0 and 1 map to types 0 (friend page) and 1 (group page); adding a page means
        // appending another position/type pair here.
        pageTypes.append(0, 0);
        pageTypes.append(1, 1);
    }

    public final BaseFragment buildFragment(int type) {
        switch (type) {
            case 0:
                return new IM6AddFriendFragment();
            case 1:
                return IM6AddGroupFragment.newInstance(searchKey, searchSource);
            // Any unknown type falls back to the friend page rather than failing.
            default:
                return new IM6AddFriendFragment();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return buildFragment(pageTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return pageTypes.size();
    }

}
