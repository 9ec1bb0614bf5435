/*
 * Starts BlackListActivity from the empty conversation list screen, with that activity as the
 * launch context.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.view.View;

/**
 * 消息页标题栏右侧的“黑名单”：打开黑名单页。
 */
final class BlacklistClickListener implements View.OnClickListener {

    private final ConversationEmptyListActivity activity;

    BlacklistClickListener(ConversationEmptyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BlackListActivity.class));
    }
}
