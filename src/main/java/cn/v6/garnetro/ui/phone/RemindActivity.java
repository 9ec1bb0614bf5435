/*
 * Lists followed streamers whose live reminder is on. The FollowListEngine result is filtered and
 * copied into maps that are appended to adapter.items, and the list is refreshed. Both failure
 * callbacks only show the empty text. Tapping a row enters the room only if that streamer is live.
 */
package cn.v6.garnetro.ui.phone;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.bean.FollowUserBeanV2;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

/**
 * 提醒: 开了开播提醒的关注主播, 开播的可点击进房
 */
public class RemindActivity extends BaseFragmentActivity {
    public UserListAdapter adapter;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.remind_title), v -> finish(), null);
        emptyText = findViewById(R.id.tv_user_list_empty);
        emptyText.setText(R.string.remind_empty);
        adapter = new UserListAdapter((position, item, row) -> {
            if (!TextUtils.isEmpty(item.get("picuser"))) {
                row.icon.setImageURI(Uri.parse(item.get("picuser")));
            }
            row.title.setText(item.get("alias"));
            // A "live" value of "1" shows remind_live. Any other value, including null, shows
            // remind_rest.
            row.sub.setText("1".equals(item.get("live")) ? R.string.remind_live : R.string.remind_rest);
            row.action.setVisibility(View.GONE);
        });
        ListView listView = findViewById(R.id.lv_user_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, String> item = adapter.getItem(position);
            // Taps on rows that are not live do nothing.
            if ("1".equals(item.get("live"))) {
                IntentUtils.gotoRoomForOutsideRoom(this, IntentUtils.generateSimpleRoomBean(item.get("uid"), item.get("rid")));
            }
        });
        // The request is started once, in onCreate, with the login encpass and uid and three fixed
        // arguments.
        new FollowListEngine(new FollowListEngine.CallBack() {
            @Override
            public void result(FollowUsersBean bean) {
                // A null bean or list adds nothing, but the list is still refreshed and the empty
                // text shown.
                if (bean != null && bean.getList() != null) {
                    for (FollowUserBeanV2 user : bean.getList()) {
                        // Only users whose isOpenLiveRemind() equals "1" are kept.
                        if ("1".equals(user.isOpenLiveRemind())) {
                            Map<String, String> item = new HashMap<>();
                            item.put("uid", user.getUid());
                            item.put("rid", user.getRid());
                            item.put("alias", user.getAlias());
                            item.put("picuser", user.getPicuser());
                            item.put("live", user.isLive());
                            // Rows are appended, not replaced. This is safe because the result
                            // arrives from the single request made in onCreate.
                            adapter.items.add(item);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void error(int errCode) {
                emptyText.setVisibility(View.VISIBLE);
            }

            @Override
            public void handleErrorInfo(String message, String flag) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }).getFollowUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), "1", "ordinary", "");
    }
}
