/*
 * Fills a LinearLayout with one clickable text row per user id. The picked id comes first, then
 * the ids from the comma-separated list in their order, skipping blank entries and the picked id.
 * Each row opens that user's profile.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.bytedance.applog.tracker.Tracker;

/**
 * 颜遇：大厅炫彩横幅里的用户，点中的用户排在最前，点用户进入他的个人主页
 */
public class PrettyActivity extends BaseFragmentActivity {

    /**
     * @param uids 横幅里的用户，以逗号分隔
     * @param uid  点中的用户
     */
    public static void start(Context context, String uids, String uid) {
        Intent intent = new Intent(context, PrettyActivity.class);
        intent.putExtra("uids", uids);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretty);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.hall_pretty_title), v -> finish(), null);
        LinearLayout users = findViewById(R.id.ll_pretty_users);
        String selected = getIntent().getStringExtra("uid");
        String uids = getIntent().getStringExtra("uids");
        // For example, uids "12, 34,12" with uid "34" gives the rows 34, 12, 12. Only copies of
        // the picked id are dropped.
        if (!TextUtils.isEmpty(selected)) {
            addUser(users, selected);
        }
        if (!TextUtils.isEmpty(uids)) {
            for (String uid : uids.split(",")) {
                // The trimmed id is compared, so " 34" matches a picked "34".
                if (!TextUtils.isEmpty(uid.trim()) && !uid.trim().equals(selected)) {
                    addUser(users, uid.trim());
                }
            }
        }
    }

    private void addUser(LinearLayout users, String uid) {
        TextView row = new TextView(this);
        row.setText(getString(R.string.hall_pretty_user, uid));
        row.setTextSize(16);
        // 14 dp is converted to pixels and used for all four sides.
        int padding = DensityUtil.dip2px(14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Opens the row's user profile through IntentUtils, with "pretty" as the source tag.
            IntentUtils.gotoPersonalActivity(this, -1, uid, "", true, "pretty");
        });
        users.addView(row);
    }
}
