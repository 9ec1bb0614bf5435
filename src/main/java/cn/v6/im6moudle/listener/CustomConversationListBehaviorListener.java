/*
 * Handles taps in the RongIM conversation list. The stored flag KEY_SHOW_HALF_CONVERSATION chooses
 * between opening a half-screen conversation activity and RongIM's default conversation page.
 * After opening, onConversationClick records a tracking event by relationship, marks the fixed
 * system conversation read, and posts an unread-count bean on V6RxBus. In that order, tracking and
 * posting still run when the half-screen open is skipped. Portrait taps open the live room when
 * the target is live; otherwise a private chat opens the profile and a group chat opens the
 * conversation.
 */
package cn.v6.im6moudle.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.garnetro.v6library.bean.PirvateChatUnreadCountBean;
import cn.v6.garnetro.v6library.event.IMLiuFangInfoMsgReadEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.common.bus.V6RxBus;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.event.ResetRoomInfoDataEvent;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * Description :  会话列表的回调监听
 */
public class CustomConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    /**
     * 打开会话，半屏或融云默认页面
     */
    public final void startConversation(Context context, final String targetId, Conversation.ConversationType conversationType) {

        // Defaults to false when nothing is stored. The context is cast to Activity below, so the
        // half-screen path needs an Activity context.
        boolean isHalfPageView = (Boolean) LocalKVDataStore.get("KEY_SHOW_HALF_CONVERSATION", Boolean.FALSE);
        if (isHalfPageView) {
            if (context != null && !TextUtils.isEmpty(targetId) && conversationType != null) {
                IntentUtils.startHalfConversationActivity(
                        (Activity) context,
                        conversationType.getName().toLowerCase(Locale.US),
                        targetId,
                        "",
                        "");
            } else {
                RLog.e("lqsir", "startConversation. context, targetId or conversationType can not be empty!!!");
            }
            return;
        }

        // Default path: RongIM opens its own page with an empty title.
        RongIM.getInstance().startConversation(context, conversationType, targetId, "", null);
    }

    /**
     * 是群聊 不是系统聊天
     */
    public final boolean isGroupConversation(String targetId, Conversation.ConversationType conversationType) {
        // A group conversation counts only if MessageTargetId does not treat the target as a
        // system chat.
        return !MessageTargetId.isSystemChat(targetId) && Conversation.ConversationType.GROUP.equals(conversationType);
    }

    /**
     * 私聊 不是系统聊天
     */
    public final boolean isPrivateConversation(String targetId, Conversation.ConversationType conversationType) {
        return !MessageTargetId.isSystemChat(targetId) && Conversation.ConversationType.PRIVATE.equals(conversationType);
    }


    /**
     * targetId is checked only for emptiness; the event posted carries no id.
     */
    public final void postInfoMsgRead(String targetId) {
        if (!TextUtils.isEmpty(targetId)) {
            V6RxBus.INSTANCE.postEvent(new IMLiuFangInfoMsgReadEvent());
        }
    }


    public final void trackImClickByRelation(String targetId) {
        // 统计埋点
        if ("900000006".equals(targetId)) {
            StatiscProxy.setEventTrackOfIMClickEvent("informationRead");
        } else {
            String relation = UserRelationshipManager.getInstance().getRelation(targetId);
            if ("2".equals(relation)) {
                // 粉丝私聊
                StatiscProxy.setEventTrackOfIMClickEvent("imFanRead");
            } else if ("1".equals(relation)) {
                // 好友私聊
                StatiscProxy.setEventTrackOfIMClickEvent("imFriendRead");
            } else if ("0".equals(relation)) {
                // 陌生人私聊
                StatiscProxy.setEventTrackOfIMClickEvent("imStrangerRead");
            }
        }
    }


    public final void markSystemConversationRead(UIConversation uiConversation, String roomOwnerUid) {
        // Acts only when the target is 900000006. The received status is set to read on the UI
        // model, then written to the client for the latest message id.
        if (!TextUtils.isEmpty(uiConversation.getConversationTargetId()) && uiConversation.getConversationTargetId().equals("900000006")) {
            uiConversation.getReceivedStatus().setRead();
            RongIMClient.getInstance().setMessageReceivedStatus(uiConversation.getLatestMessageId(), uiConversation.getReceivedStatus(), null);

            // Passes roomOwnerUid, not the target id, so the read event is posted only when
            // roomOwnerUid is non-empty.
            postInfoMsgRead(roomOwnerUid);
        }
    }

    /**
     * An empty target id posts nothing. Otherwise a bean carrying only the uid goes out on
     * V6RxBus.
     */
    public final void postUnreadCount(String conversationTargetId) {
        if (TextUtils.isEmpty(conversationTargetId)) {
            return;
        }
        PirvateChatUnreadCountBean bean = new PirvateChatUnreadCountBean();
        bean.setUid(conversationTargetId);
        V6RxBus.INSTANCE.postEvent(bean);
    }

    /**
     * Always returns true, so RongIM's own conversation click handling never runs.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation, String roomOwnerUid) {

        boolean isHalfPageView = (Boolean) LocalKVDataStore.get("KEY_SHOW_HALF_CONVERSATION", Boolean.FALSE);
        if (isHalfPageView) {
            Conversation.ConversationType conversationType = uiConversation.getConversationType();
            String targetId = uiConversation.getConversationTargetId();

            if (context != null
                    && !TextUtils.isEmpty(targetId)
                    && conversationType != null) {

                // Unlike startConversation, this passes the real title and roomOwnerUid along.
                IntentUtils.startHalfConversationActivity(
                        (Activity) context,
                        conversationType.getName().toLowerCase(Locale.US),
                        targetId,
                        uiConversation.getUIConversationTitle(),
                        roomOwnerUid);
            } else {
                RLog.e("lqsir", "startConversation. context, targetId or conversationType can not be empty!!!");
            }
        } else {
            //  回到融云默认处理
            RongIM.getInstance().startConversation(context,
                    uiConversation.getConversationType(),
                    uiConversation.getConversationTargetId(),
                    uiConversation.getUIConversationTitle(),
                    null);
        }
        // Runs after the open attempt on both paths, even when the half-screen open was skipped
        // for missing data.
        trackImClickByRelation(uiConversation.getConversationTargetId());

        markSystemConversationRead(uiConversation, roomOwnerUid);
        postUnreadCount(uiConversation.getConversationTargetId());
        return true;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        boolean isHalfPageView = (Boolean) LocalKVDataStore.get("KEY_SHOW_HALF_CONVERSATION", Boolean.FALSE);
        StatiscProxy.setEventTrackOfIMClickEvent("ImClickHead");
        if (UserRelationshipManager.getInstance().getLiveStatus(targetId)) {
            // In half-screen mode, a ResetRoomInfoDataEvent asks the current room to switch to the
            // target, with replay source "1". Otherwise the room opens as a new screen, which
            // requires an Activity context.
            if (isHalfPageView) {
                ShowEnterRoom showEnterRoom = new ShowEnterRoom("", targetId);
                showEnterRoom.setReplayFrom("1");
                V6RxBus.INSTANCE.postEvent(new ResetRoomInfoDataEvent(showEnterRoom));
            } else {
                IntentUtils.gotoRoomForOutsideRoom((Activity) context, IntentUtils.generateSimpleRoomBean(targetId, ""));
            }
            StatiscProxy.setEventTrackOfIMClickEvent("ImGoRoom");
            return true;
        } else if (isPrivateConversation(targetId, conversationType)) {
            // Opens the personal page of the private-chat target.
            IntentUtils.gotoPersonalActivity(context, -1, targetId, "", false, null);

            return true;
        } else if (isGroupConversation(targetId, conversationType)) {
            // For group chats, a portrait tap opens the conversation through startConversation,
            // following the same half-screen choice.
            startConversation(context, targetId, conversationType);
            return true;
        }
        // Reached for system chats and other types when the target is not live; returning false
        // leaves the tap to RongIM.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Long presses on list items and portraits are consumed with no action.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return true;
    }
}
