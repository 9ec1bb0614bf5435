/*
 * Provides the invite entry on a group info screen, claiming only the list item that equals the
 * string "invitation". Tapping its icon uses ARouter to open the group contact selection screen in
 * mode 2 for the stored group id. The Activity passed in is used as the navigation context.
 */
package cn.v6.im6moudle.delegate;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群信息邀请入口
 */

public class GroupInfoInvitationDelegate implements ItemViewDelegate<Object> {
    public Activity activity;
    public String groupId;
    /**
     * Sentinel item: the list holding the group info rows inserts this string where the invite
     * button should appear.
     */
    public static final String GROUPINFO_OPERATION_INVITATION = "invitation";

    public GroupInfoInvitationDelegate(Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_invitation;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The instanceof check limits matches to strings, and equals then requires this exact
        // sentinel value.
        return item instanceof String && GROUPINFO_OPERATION_INVITATION.equals(item);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // The listener ignores the bound object and uses only the groupId given at construction,
        // so every invite button opens contact selection for that same group.
        holder.getView(R.id.iv_group_info_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ARouter.getInstance()
                        .build("/im6/im_6_group_contact_activity")
                        .withInt("key_group_select_contact_type", 2)
                        .withString("key_group_gid", groupId)
                        .navigation(activity);
            }
        });

    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
