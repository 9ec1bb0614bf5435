/*
 * Bottom sheet for one followed streamer, offering to toggle special follow or to unfollow.
 * Special follow goes through FollowManagerViewModel with the list type and row position. Unfollow
 * goes through FollowViewModelV2 by uid only. Each action closes the dialog at once without
 * waiting for a result.
 */
package cn.v6.garnetro.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.FollowUserBeanV2;
import cn.v6.garnetro.user.viewmodel.FollowManagerViewModel;

/**
 * 关注列表里一位主播的管理: 设为/取消特别关注, 取消关注
 */
public class FollowManagerDialog extends Dialog {
    private final FollowManagerViewModel managerViewModel;
    private final FollowViewModelV2 followViewModel;
    private final int position;
    private final int type;
    private final FollowUserBeanV2 bean;

    public FollowManagerDialog(Activity activity, FollowManagerViewModel managerViewModel, int position, int type,
                               FollowUserBeanV2 bean, FollowViewModelV2 followViewModel) {
        super(activity);
        this.managerViewModel = managerViewModel;
        this.followViewModel = followViewModel;
        this.position = position;
        this.type = type;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_manager);
        // getWindow can return null, hence the check. The window is docked at the bottom, fills
        // the width and wraps its height.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Anything other than "0", null included, counts as special, so the button offers removal.
        // Example: isSpecialFollow "1" shows the delete text and sends "del".
        boolean special = !"0".equals(bean.isSpecialFollow());
        ((TextView) findViewById(R.id.tv_follow_manager_name)).setText(bean.getAlias());
        TextView specialText = findViewById(R.id.tv_special_follow);
        specialText.setText(special ? R.string.follow_manager_special_del : R.string.follow_manager_special_add);
        specialText.setOnClickListener(v -> {
            // special was captured when the dialog was created, so the action reflects the state
            // at the moment it opened.
            managerViewModel.changeSpecialFollow(type, position, bean.getUid(), special ? "del" : "add");
            dismiss();
        });
        findViewById(R.id.tv_cancel_follow).setOnClickListener(v -> {
            followViewModel.cancelFollow(bean.getUid());
            dismiss();
        });
        findViewById(R.id.tv_follow_manager_cancel).setOnClickListener(v -> dismiss());
    }
}
