/*
 * Maps a hall subchannel string to the fragment that shows that channel. An empty string and
 * "roomList" both give the hot page. "u0", "location", "followList" and "small_video" each have
 * their own fragment type. Any other value falls to the default page fragment, built with that
 * value.
 */
package cn.v6.garnetro.ui.fragment.factory;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.ui.fragment.HallDefaultPageFragment;
import cn.v6.garnetro.ui.fragment.HallHotPageFragment;
import cn.v6.garnetro.ui.fragment.HallLocationPageFragment;
import cn.v6.garnetro.ui.fragment.HallMusicPageFragment;
import cn.v6.garnetro.ui.fragment.HallSmallVideoPageFragment;
import cn.v6.garnetro.ui.fragment.LiveHallPagerMyAttentionFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;

/**
 * 根据频道来创建具体的频道大厅
 * 
 */
public class HallPagerFragmentFactory {

    /**
     * 根据频道创建对应的Fragment
     * 
     * @param subchannel 频道
     * 
     * @return 频道大厅Fragment
     */
    public static Fragment createFragment(String subchannel) {
        BaseFragment fragment;
        // A null subchannel throws NullPointerException here, because a string switch calls
        // hashCode on it.
        switch (subchannel) {
            case "":
            case "roomList":
                fragment = HallHotPageFragment
                        .newInstanse("");
                break;
            case "u0":
                fragment = HallMusicPageFragment
                        .newInstance("u0");
                break;
            case "location":
                fragment = HallLocationPageFragment
                        .newInstance("location");
                break;
            case "followList":
                // followList passes false instead of a channel name.
                fragment = LiveHallPagerMyAttentionFragment.newInstance(false);
                break;
            case "small_video":
                fragment = HallSmallVideoPageFragment
                        .newInstance(subchannel);
                break;
            // For example, "u1" is not listed, so it yields
            // HallDefaultPageFragment.newInstanse("u1").
            default:
                fragment = HallDefaultPageFragment
                        .newInstanse(subchannel);
                break;
        }
        return fragment;
    }
}
