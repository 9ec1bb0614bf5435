/*
 * Handles click callbacks in IM conversations. Only a portrait click with a known user is taken
 * over, and it opens that user's voice-actor page. Every other callback returns false, so the
 * kit's default behaviour runs.
 */
package cn.v6.voicechat.rongcloud.listener;

import android.content.Context;
import android.view.View;

import cn.v6.voicechat.activity.VoiceActorActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 语聊会话里点头像打开该用户的声优主页；其余点击交给 IM 自己处理。
 */
public class MyConversationBehaviorListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                       String targetId) {
        // Returning true tells the kit the click was handled and its default action is skipped.
        // With no user there is no id to open, so false lets the kit proceed.
        if (user != null) {
            VoiceActorActivity.startSelf(context, user.getUserId());
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                           String targetId) {
        // False keeps the kit's default handling for long presses on portraits.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // The message click, link click and long-press callbacks below all return false, leaving
        // them to the kit.
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
