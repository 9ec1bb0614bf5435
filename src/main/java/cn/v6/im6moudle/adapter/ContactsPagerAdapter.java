/*
 * Provides a four-tab contacts pager. pageTypes maps each tab position to a page type, and
 * buildFragment turns that type into a new contact fragment. The tab count is the size of
 * pageTypes.
 */
package cn.v6.im6moudle.adapter;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.fragment.ContactBlackListFragment;
import cn.v6.im6moudle.fragment.ContactFocusFragment;
import cn.v6.im6moudle.fragment.ContactFriendsFragment;
import cn.v6.im6moudle.fragment.ContactGroupFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 通讯录适配器
 *
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {
    public String[] titles;
    public SparseIntArray pageTypes = new SparseIntArray();

    public ContactsPagerAdapter(FragmentManager fm, String[] pageTitles) {
        super(fm);
        this.titles = pageTitles;
        pageTypes.append(0, 0);
        pageTypes.append(1, 1);
        // Positions 2 and 3 swap types, so the tabs run friends, following, group chat, blacklist;
        // a position is not the same as its type.
        pageTypes.append(2, 3);
        pageTypes.append(3, 2);
    }

    public final ContactBaseFragment buildFragment(int type) {
        switch (type) {
            case 0:// 好友
                return new ContactFriendsFragment();
            case 1:// 关注
                return new ContactFocusFragment();
            case 2:// 黑名单
                return new ContactBlackListFragment();
            case 3:// 群聊
                return new ContactGroupFragment();
            // Any unknown type falls back to the friends page.
            default:
                return new ContactFriendsFragment();
        }
    }



    @Override
    @NotNull
    public Fragment getItem(int position) {
        return buildFragment(pageTypes.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by position, not by type, so pageTitles must follow the tab order
        // above and hold at least getCount() entries.
        return titles[position];
    }

    @Override
    public int getCount() {
        return pageTypes.size();
    }
}
