/*
 * Puts a fragment into a container of an activity by replacing whatever is there, and commits even
 * after state was saved.
 */
package cn.v6.garnetro.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 把一个 Fragment 放进页面的某个容器
 */
public class FragmentUtil {

    public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
