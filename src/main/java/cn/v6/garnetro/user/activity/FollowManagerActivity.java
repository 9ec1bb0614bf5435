/*
 * Lists the users the logged-in account follows and lets each one be unfollowed from its row.
 * FollowListEngine fetches the list once in onCreate. Each FollowUserBeanV2 is copied into a
 * string map with uid, rid, alias and picuser keys, which the row binder reads. Unfollowing goes
 * through FollowViewModelV2; its status LiveData, observed with this activity as owner, either
 * removes the row by uid or shows a toast with the failure message.
 */
package cn.v6.garnetro.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.bean.FollowUserBeanV2;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注管理: 我关注的人, 逐个取消关注
 */
@Route(path = "/user6/follow_manager")
public class FollowManagerActivity extends BaseFragmentActivity {
    public UserListAdapter adapter;
    public TextView emptyText;
    public FollowViewModelV2 followViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.follow_manager_title), v -> finish(), null);
        emptyText = findViewById(R.id.tv_user_list_empty);
        followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
        adapter = new UserListAdapter((position, item, row) -> {
            // An empty or missing picuser leaves the icon untouched.
            if (!TextUtils.isEmpty(item.get("picuser"))) {
                row.icon.setImageURI(Uri.parse(item.get("picuser")));
            }
            row.title.setText(item.get("alias"));
            row.sub.setText(getString(R.string.mine_rid, item.get("rid")));
            row.action.setVisibility(View.VISIBLE);
            row.action.setText(R.string.follow_manager_cancel_follow);
            // Captures this row's uid; the row is removed only when the status event comes back,
            // not when the button is tapped.
            row.action.setOnClickListener(v -> followViewModel.cancelFollow(item.get("uid")));
        });
        ((ListView) findViewById(R.id.lv_user_list)).setAdapter(adapter);
        followViewModel.subscribeFollowStatus().observe(this, event -> {
            if (event.isFollowResultEnable() && event.isCancelFollowOperate()) {
                // Removes every row whose uid matches the event, so a duplicate entry goes too; a
                // uid that is not in the list changes nothing.
                adapter.items.removeIf(item -> TextUtils.equals(item.get("uid"), event.getUid()));
                adapter.notifyDataSetChanged();
                showEmpty();
            } else if (!event.isFollowResultEnable() && !TextUtils.isEmpty(event.getMsg())) {
                ToastUtils.showToast(event.getMsg());
            }
        });
        // Requests page "1" of all follows for the logged-in uid, passing Provider.readEncpass();
        // only this one page is ever loaded.
        new FollowListEngine(new FollowListEngine.CallBack() {
            @Override
            public void result(FollowUsersBean bean) {
                // Appends rather than replaces. A null bean or list adds nothing, but the list
                // still refreshes and the empty text is updated.
                if (bean != null && bean.getList() != null) {
                    for (FollowUserBeanV2 user : bean.getList()) {
                        Map<String, String> item = new HashMap<>();
                        item.put("uid", user.getUid());
                        item.put("rid", user.getRid());
                        item.put("alias", user.getAlias());
                        item.put("picuser", user.getPicuser());
                        adapter.items.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                showEmpty();
            }

            @Override
            public void error(int errCode) {
                ToastUtils.showToast(getString(R.string.activity_person_follow_get_fail));
            }

            @Override
            public void handleErrorInfo(String message, String flag) {
                ToastUtils.showToast(message);
            }
        }).getFollowUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), "1", FollowActivity.ALL_FOLLOW, "");
    }

    /**
     * Called after the load and after each removal, so the empty text appears once the last
     * followed user is removed.
     */
    public final void showEmpty() {
        emptyText.setText(R.string.activity_person_follow_no_content);
        emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
