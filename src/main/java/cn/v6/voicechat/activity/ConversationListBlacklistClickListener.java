/*
 * Starts BlackListActivity from the conversation list screen, with that activity as the launch
 * context.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.view.View;

/**
 * 会话列表标题栏右侧的“黑名单”：打开黑名单页。
 */
final class ConversationListBlacklistClickListener implements View.OnClickListener {

    private final ConversationListActivity activity;

    ConversationListBlacklistClickListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BlackListActivity.class));
    }
}
