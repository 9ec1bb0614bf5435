/*
 * Sub-conversation list of the "fold" type for shake aggregation, which hides conversations that
 * MessageTargetId filters for the current room owner. initFragment reads roomOwnerUid from the URI
 * before the parent is initialised. The filtering hook also clears unread status for matching
 * stranger conversations and then refreshes the global unread count. Blacklist, friend-relation
 * and focus events from EventManager, plus IMRefreshConversationListEvent through toObservable,
 * all reload the private conversations with a removal check. Registration happens in
 * onActivityCreated and the EventManager part is detached in onDestroyView.
 */
package cn.v6.im6moudle.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IMRefreshConversationListEvent;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 摇一摇聚合会话列表Fragment
 * 除了筛选掉拉黑和非好友、未关注会话，其他无需处理
 */
public class ShakeCollectionConversationsListFragment extends SubConversationListFragment {

    public EventObserver eventObserver;
    /**
     * Stays "" until initFragment; a URI without roomOwnerUid sets it to null.
     */
    public String roomOwnerUid = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEvent();
    }

    @Override
    public void initFragment(Uri uri) {
        // Set before super.initFragment so any filtering done during that call already sees the
        // owner uid.
        roomOwnerUid = uri.getQueryParameter("roomOwnerUid");
        super.initFragment(uri);
    }

    public final void registerEvent() {
        if (eventObserver == null) {
            // Created once and reused so the same instance that was attached can be detached.
            eventObserver = (eventKey, topicKey) -> refreshConversations(eventKey, topicKey);
        }
        // Any of these three event types triggers the same reload through refreshConversations.
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        toObservable(IMRefreshConversationListEvent.class, event -> onRefreshConversationListEvent(event));
    }

    private void refreshConversations(Object eventKey, String topicKey) {
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE
        };
        setNeedCheckRemoveConversation(true);//需要检查会话移除
        // Reloads PRIVATE conversations only; the event key and topic are not used.
        getConversationList(types, false);

    }

    private void onRefreshConversationListEvent(IMRefreshConversationListEvent event) throws Exception {
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE
        };
        setNeedCheckRemoveConversation(true);//需要检查会话移除
        getConversationList(types, false);
    }

    @Override
    public String subFragmentType() {
        return "fold";
    }

    @Override
    public boolean isShakeCoversationFragment() {
        return true;
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // The return value decides filtering; roomOwnerUid takes part in the decision.
        boolean isFilter = MessageTargetId.isFilterShakeCollectionConversationList(type, targetId, roomOwnerUid);
        LogUtils.d(RongYunManager.TAG, "摇人聚合会话列表: " + type.getName() + " targetId==" + targetId + " tIsFilter==" + isFilter);

        //清空陌生人会话的未读数
        if (MessageTargetId.clearStrangerUnRead(type, targetId)) {
            // Clearing happens whatever isFilter is; on success the global unread count is
            // refreshed, and errors are ignored.
            LogUtils.e(RongYunManager.TAG, "ShakeConversationsListFragment 清空消息未读数 targetId：" + targetId);
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    UnreadCountManager.getInstance().refreshUnReadCount();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        return isFilter;
    }

    @Override
    public List<View> onAddHeaderView() {
        // null means no header views are added.
        return null;
    }

    public final void unRegisterEvent() {
        // If registerEvent never ran there is nothing to detach.
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
    }
}
