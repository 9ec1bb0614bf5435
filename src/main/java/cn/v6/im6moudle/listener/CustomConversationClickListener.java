/*
 * Handles taps inside a RongIM conversation screen. A tap on a portrait with a non-empty user id
 * is passed to the hosting ConversationActivity, unless the conversation is a system one or the
 * activity reports an assistant chat. A link tap opens the link through IntentUtils.gotoEvent.
 * Returning true tells RongIM the event was consumed; returning false leaves it to RongIM's
 * default handling.
 */
package cn.v6.im6moudle.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 融云会话界面点击监听
 */
public class CustomConversationClickListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                       UserInfo userInfo,
                                       String targetId) {
        LogUtils.e("CustomConversationClickListener", "onUserPortraitClick---");
        if (userInfo != null)
            LogUtils.e("CustomConversationClickListener", "onUserPortraitClick---UserInfo---" + userInfo.getUserId() + " name: " + userInfo.getName());
        LogUtils.e("CustomConversationClickListener", "onUserPortraitClick---targetId---" + targetId);
        // A null userInfo or an empty user id ends the call here and still consumes the tap.
        String userId = userInfo == null ? null : userInfo.getUserId();
        if (TextUtils.isEmpty(userId)) return true;
        // Only a ConversationActivity host can receive the portrait tap; other contexts consume it
        // with no action.
        if (context instanceof Activity && context instanceof ConversationActivity) {
            ConversationActivity conversationActivity = (ConversationActivity) context;
            LogUtils.e("1111", conversationType.toString());
            // System conversations, and chats for which isLiuLiuAssistantMessage is true, do not
            // forward the portrait tap.
            if (!conversationType.equals(Conversation.ConversationType.SYSTEM)) {
                if (!conversationActivity.isLiuLiuAssistantMessage()) {
                    conversationActivity.onUserPortraitClick(userId);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           Conversation.ConversationType conversationType,
                                           UserInfo userInfo,
                                           String targetId) {
        LogUtils.e("CustomConversationClickListener", "onUserPortraitLongClick---");
        // Long presses on a portrait are consumed with no action.
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        LogUtils.e("CustomConversationClickListener", "onMessageClick---");
        // Returns false, so RongIM's default handling runs for message taps.
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        LogUtils.e("CustomConversationClickListener", "onMessageLinkClick---");
        // Needs both a context and a non-empty link. Otherwise it returns false and RongIM handles
        // the link itself.
        if (context != null && !TextUtils.isEmpty(link)) {
            IntentUtils.gotoEvent(context, link);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        LogUtils.e("CustomConversationClickListener", "onMessageLongClick---");
        // Returns false, so RongIM's default long-press handling runs.
        return false;
    }

}
