/*
 * Hands the conversation activity to the static ConversationActivity.openActorPage when the page
 * title is clicked.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 会话页标题（对方头像与昵称）：打开对方的声优主页。
 */
final class TitleClickListener implements View.OnClickListener {

    private final ConversationActivity activity;

    TitleClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConversationActivity.openActorPage(activity);
    }
}
