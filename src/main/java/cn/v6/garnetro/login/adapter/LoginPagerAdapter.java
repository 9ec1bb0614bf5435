/*
 * Serves a fragment array supplied by the caller to a ViewPager, one page per element in array
 * order.
 */
package cn.v6.garnetro.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 登录页的两页：手机登录、账号登录
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array reference is stored as given, so replacing an element later changes what getItem
     * returns for pages not yet created.
     */
    private final Fragment[] fragments;

    public LoginPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position stays within 0 to length-1 because getCount reports exactly the array
        // length.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
