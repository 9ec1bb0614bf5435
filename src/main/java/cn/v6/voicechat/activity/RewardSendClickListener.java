/*
 * Opens the reward page for the current chat partner and passes the activity's targetId as the
 * receiver.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 会话页的打赏图标：给聊天对象打赏。
 */
final class RewardSendClickListener implements View.OnClickListener {

    private final ConversationActivity activity;

    RewardSendClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderRewardActivity.startActivity(activity, activity.targetId);
    }
}
