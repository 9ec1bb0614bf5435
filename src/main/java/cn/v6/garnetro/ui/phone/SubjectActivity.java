/*
 * A room list page whose title and list key come from the intent extras that start writes; the two
 * overrides hand them to the base class.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;

/**
 * 专题页：专版营销卡片指向的专题下的主播
 */
public class SubjectActivity extends BaseRoomListActivity {

    public static void start(Context context, String key, String title) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String listKey() {
        return getIntent().getStringExtra("key");
    }
}
