/*
 * Feeds two pages to a ViewPager: position 0 builds ForgetPasswordFragment and any other position
 * builds ForgetUsernameFragment.
 */
package cn.v6.garnetro.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.login.fragment.ForgetPasswordFragment;
import cn.v6.garnetro.login.fragment.ForgetUsernameFragment;

/**
 * 找回账号页的两页：忘记密码、找回用户名（与页面的标签同序）
 */
public class GetBackAccountPagerAdapter extends FragmentPagerAdapter {

    public GetBackAccountPagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state; pages beside it
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when no fragment exists yet for that
        // position, so building a new one on each call is expected here. getCount keeps the
        // position at 0 or 1.
        return position == 0 ? new ForgetPasswordFragment() : new ForgetUsernameFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
