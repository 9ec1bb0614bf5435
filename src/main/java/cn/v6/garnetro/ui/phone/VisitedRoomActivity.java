/*
 * A page with no layout of its own; it puts MyTraceFragment straight into the window content.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;

import cn.v6.garnetro.user.fragment.MyTraceFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 访问记录: 承载"我的足迹"(最近看过的直播间)
 */
public class VisitedRoomActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTraceFragment()).commit();
        }
    }
}
