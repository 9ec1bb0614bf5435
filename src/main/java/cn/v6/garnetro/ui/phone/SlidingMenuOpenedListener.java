/*
 * Finishes the given activity once the sliding menu reports that it is fully opened, so sliding
 * the page aside closes it.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 页面滑开露出后面的菜单时关闭页面 (右滑返回)
 */
public class SlidingMenuOpenedListener implements SlidingMenu.OnOpenedListener {

    private final Activity activity;

    public SlidingMenuOpenedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.finish();
    }
}
