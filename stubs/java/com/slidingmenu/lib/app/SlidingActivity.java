package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for SlidingMenu's SlidingActivity, in this program's form (on the program's base
 * activity), written for this program: once created, the activity's content is put above a
 * sliding menu whose behind view is set with setBehindContentView.
 */
public class SlidingActivity extends BaseFragmentActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SlidingMenu menu = getSlidingMenu();
        if (menu.getParent() != null) {
            return;
        }
        ViewGroup contentParent = findViewById(android.R.id.content);
        FrameLayout above = new FrameLayout(this);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            contentParent.removeViewAt(0);
            above.addView(child, params);
        }
        menu.setContent(above);
        contentParent.addView(menu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
