/*
 * Makes the title bar back button open the sliding menu instead of finishing directly. Closing
 * then follows from whichever opened-listener the menu has, such as SlidingMenuOpenedListener.
 */
package cn.v6.garnetro.ui.phone;

import android.view.View;

import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 标题栏的返回: 与返回键一样把页面滑开 (打开后面的菜单), 页面随之关闭
 */
public class TitleBackClickListener implements View.OnClickListener {

    private final SlidingActivity activity;

    public TitleBackClickListener(SlidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSlidingMenu().showMenu();
    }
}
