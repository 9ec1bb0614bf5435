/*
 * Serves a fixed array of fragments to a ViewPager, taking each tab title from the titles array at
 * the same index.
 */
package cn.v6.voicechat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.v6library.base.BaseFragment;

public class VoicePlayIntroductionAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragments;
    private String[] titles;

    public VoicePlayIntroductionAdapter(@NonNull FragmentManager fm, @NonNull BaseFragment[] fragments, @NonNull String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments, so titles must have at least as many
        // entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
