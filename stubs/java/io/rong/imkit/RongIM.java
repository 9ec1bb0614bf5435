package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for RongCloud IMKit's entry point, written for this program. It joins the IM client
 * (RongIMClient) to the kit's screens: the message providers that draw each content type, the
 * program's send/receive/click listeners, user and group info, unread-count observers, and the
 * rong:// intents that open a conversation or the conversation list.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> TEMPLATES =
            new LinkedHashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new HashMap<>();
    private final List<Runnable> infoObservers = new CopyOnWriteArrayList<>();
    private OnSendMessageListener sendMessageListener;

    static {
        registerMessageTemplate(new TextMessageItemProvider());
    }

    private RongIM() {
        RongIMClient.getInstance().addStoreObserver(new RongIMClient.StoreObserver() {
            @Override
            public void onMessageChanged(Message message) {
            }

            @Override
            public void onConversationChanged(Conversation.ConversationType type, String targetId) {
                notifyUnreadObservers();
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /**
     * Makes this provider draw the content type its ProviderTag names (replacing an earlier one).
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no ProviderTag");
        }
        synchronized (TEMPLATES) {
            TEMPLATES.put(tag.messageContent(), provider);
        }
    }

    /**
     * The provider that draws this content type, or null when none is registered.
     */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (TEMPLATES) {
            return TEMPLATES.get(type);
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static boolean isCacheUserInfo() {
        return cacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static GroupInfoProvider getGroupInfoProvider() {
        return groupInfoProvider;
    }

    public static boolean isCacheGroupInfo() {
        return cacheGroupInfo;
    }

    // ------------------------------------------------------------------ client operations

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * Sends a message through the program's OnSendMessageListener: onSend may change it or cancel
     * it (null); onSent hears the outcome (a null error code when the IM server took it).
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (listener != null) {
                    listener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onSent(message, SentMessageErrorCode.setValue(errorCode.getValue()));
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(type, targetId, callback);
    }

    /**
     * Adds an observer of the total unread count of these types; it hears the count at once.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        synchronized (unreadObservers) {
            unreadObservers.put(observer, types);
        }
        // the first count comes later on the main thread, as the SDK's asynchronous count query answers
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> observer.onCountChanged(RongIMClient.getInstance().getTotalUnreadCount(types)));
    }

    private void notifyUnreadObservers() {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> copy;
        synchronized (unreadObservers) {
            copy = new HashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : copy.entrySet()) {
            entry.getKey().onCountChanged(RongIMClient.getInstance().getTotalUnreadCount(entry.getValue()));
        }
    }

    // ------------------------------------------------------------------ user and group info

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        notifyInfoObservers();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        notifyInfoObservers();
    }

    /**
     * The kit's screens redraw through these when a name or portrait changes.
     */
    public void addInfoObserver(Runnable observer) {
        infoObservers.add(observer);
    }

    public void removeInfoObserver(Runnable observer) {
        infoObservers.remove(observer);
    }

    private void notifyInfoObservers() {
        for (Runnable observer : infoObservers) {
            observer.run();
        }
    }

    // ------------------------------------------------------------------ screens

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    /**
     * Opens the program's conversation screen through rong://&lt;package&gt;/conversation/&lt;type&gt;
     * ?targetId=..&amp;title=.. (the screen declares that data in its intent filter).
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  Bundle extras) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context, type and targetId are needed");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the program's conversation list screen through rong://&lt;package&gt;/conversationlist.
     */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ the program's hooks

    public interface UserInfoProvider {
        /** The user's info, or null when it is fetched later (refreshUserInfoCache hands it in). */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnSendMessageListener {
        /** The message to send, possibly changed, or null to send nothing. */
        Message onSend(Message message);

        /** @param errorCode null when the IM server took the message */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * Clicks in the conversation screen; returning true means the program handled the click.
     */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                    String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                        String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Clicks in the conversation list; returning true means the program handled the click.
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                                String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** @param roomOwnerUid the roomOwnerUid of the list's uri, when it has one */
        boolean onConversationClick(Context context, View view, UIConversation conversation, String roomOwnerUid);
    }

    /**
     * Why the IM server refused a sent message.
     */
    public enum SentMessageErrorCode {
        UNKNOWN(-1, "消息发送失败"),
        NOT_CONNECTED(30001, "未连接 IM 服务，消息发送失败"),
        REJECTED_BY_BLACKLIST(405, "消息已发出，但被对方拒收"),
        LIMITED(407, "对方设置了聊天限制");

        private final int value;
        private final String message;

        SentMessageErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static SentMessageErrorCode setValue(int value) {
            for (SentMessageErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }
}
