/*
 * Fills the three hooks BaseRoomListActivity asks for: the page title, the list key and the list
 * type. All three come from the extras that startSelf writes.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;

/**
 * 合集页（萌新、PK、运营合集）：合集 key 下的主播
 */
public class NewCuteRecActivity extends BaseRoomListActivity {

    public static void startSelf(Context context, String title, String key, int type) {
        Intent intent = new Intent(context, NewCuteRecActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        intent.putExtra("type", type);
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

    @Override
    protected String listType() {
        // The type is stored as an int but handed back as text. A missing extra gives "0".
        return String.valueOf(getIntent().getIntExtra("type", 0));
    }
}
