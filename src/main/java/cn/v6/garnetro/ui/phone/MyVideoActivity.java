/*
 * Shows the small videos of one user by placing a SmallVideoFragment, built for the "uid" extra,
 * straight into the window's content view.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 我的视频: 用户(uid)发布的小视频
 */
public class MyVideoActivity extends BaseFragmentActivity {

    /**
     * Stores the user id under "uid", the same key onCreate reads back.
     */
    public static void startActivity(Context context, String uid) {
        context.startActivity(new Intent(context, MyVideoActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SmallVideoFragment.newPersonInstance(getIntent().getStringExtra("uid"))).commit();
        }
    }
}
