/*
 * Conversations, messages and notification settings live only in this object's maps and are lost
 * when the process ends, unlike the SDK, which keeps them in a local database. The callbacks of
 * sendMessage's local steps and of the read, clear and remove calls run at once on the caller's
 * thread; the SDK delivers them later from its worker.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for RongCloud IMLib's client, written for this program. It keeps the signed-in user's
 * conversations and messages in memory and exchanges messages with the replacement IM server,
 * whose address ("host:port" on this machine) comes from the system property
 * {@value #SERVER_PROPERTY}. Without that setting there is no IM server: connect fails with
 * {@link ErrorCode#RC_NET_UNAVAILABLE} and a sent message is kept locally as failed.
 *
 * <p>Wire protocol: one JSON object per line, UTF-8, over TCP.
 * <ul>
 * <li>client: {"op":"connect","token":t} — server: {"op":"connect","code":0,"userId":u}, or a
 * non-zero code (31004 = token refused); then the messages that came for the user while he was
 * not connected.</li>
 * <li>client: {"op":"send","seq":n,"type":"private"|"group"|"system","targetId":id,
 * "objectName":name,"content":encoded content,"pushContent":p,"pushData":d} — server:
 * {"op":"ack","seq":n,"code":0,"uid":message uid,"sentTime":ms}, or a non-zero code and a
 * "message" text when it refuses the message.</li>
 * <li>server: {"op":"message","type":..,"targetId":conversation id as this user sees it (the
 * sender for a private chat, the group for a group chat),"senderUserId":..,"objectName":..,
 * "content":..,"sentTime":ms,"uid":..} for each message sent to this user.</li>
 * <li>client: {"op":"clean","type":..,"targetId":..,"before":ms} drops the stored history.</li>
 * </ul>
 */
public final class RongIMClient {

    public static final String SERVER_PROPERTY = "rongcloud.server";
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        UNKNOWN(-1, "未知错误"),
        RC_NET_UNAVAILABLE(30002, "IM 服务不可用"),
        RC_NET_CHANNEL_INVALID(30001, "未连接 IM 服务"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token 无效"),
        RC_MSG_REJECTED(405, "消息被拒收"),
        RC_MSG_LIMITED(407, "消息发送受限");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "网络不可用"),
            CONNECTED(0, "连接成功"),
            CONNECTING(1, "连接中"),
            DISCONNECTED(2, "断开连接"),
            TOKEN_INCORRECT(31004, "Token 无效"),
            SERVER_INVALID(8, "服务器异常");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of the same batch follow
         */
        boolean onReceived(Message message, int left);
    }

    /**
     * Told of every change to the kept messages and conversations; the IM kit's screens follow
     * the client through it.
     */
    public interface StoreObserver {
        void onMessageChanged(Message message);

        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RongIMClient-io");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatuses = new HashMap<>();
    private final Map<Integer, Message> pending = new HashMap<>();
    private final Map<Integer, IRongCallback.ISendMessageCallback> pendingCallbacks = new HashMap<>();
    private final List<StoreObserver> storeObservers = new CopyOnWriteArrayList<>();
    /** logouts so far: a connect under way when one comes does not stand */
    private volatile int logouts;
    private Context context;
    private ConnectionStatusListener connectionStatusListener;
    /** one per module that sets one: the program's IM6 and voice-chat modules share this client */
    private final List<OnReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private Socket socket;
    private Writer writer;
    private int nextMessageId = 1;

    private RongIMClient() {
        addMessageType(io.rong.message.TextMessage.class);
        addMessageType(io.rong.message.ImageMessage.class);
        addMessageType(io.rong.message.VoiceMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the application context; the SDK's init also reads the app key and starts its
     * connection service.
     */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Lets messages of this content type be rebuilt when they arrive.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.addMessageType(type);
    }

    private synchronized void addMessageType(Class<? extends MessageContent> type) {
        String name = MessageContent.objectNameOf(type);
        if (name == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
        messageTypes.put(name, type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    /**
     * Every message goes to each module's listener; a listener stands in for an earlier one of its class.
     */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        // The SDK keeps a single receive listener, and each call replaces it whatever its class.
        INSTANCE.receiveMessageListeners.removeIf(earlier -> earlier.getClass() == listener.getClass());
        INSTANCE.receiveMessageListeners.add(listener);
    }

    public void addStoreObserver(StoreObserver observer) {
        storeObservers.add(observer);
    }

    public void removeStoreObserver(StoreObserver observer) {
        storeObservers.remove(observer);
    }

    // ------------------------------------------------------------------ connection

    /**
     * Connects to the IM server with the token that the app's server issued; the callback gets
     * the user id on success, onTokenIncorrect when the server refuses the token.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        final String address = System.getProperty(SERVER_PROPERTY);
        if (address == null || address.isEmpty() || !address.contains(":")) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            if (callback != null) {
                mainHandler.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
            return;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final int since = logouts;
        io.execute(() -> {
            // one connection per client: a connect, queued behind the earlier ones, closes the one it replaces
            closeSocket();
            try {
                int colon = address.lastIndexOf(':');
                Socket s = new Socket();
                s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                JSONObject request = new JSONObject();
                request.put("op", "connect");
                request.put("token", token);
                w.write(request.toString() + "\n");
                w.flush();
                String line = reader.readLine();
                JSONObject answer = line == null ? null : new JSONObject(line);
                if (answer == null || answer.optInt("code", -1) != 0) {
                    s.close();
                    int code = answer == null ? ErrorCode.RC_NET_UNAVAILABLE.getValue() : answer.optInt("code", -1);
                    mainHandler.post(() -> {
                        if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        } else {
                            changeStatus(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID);
                            if (callback != null) {
                                callback.onError(ErrorCode.valueOf(code));
                            }
                        }
                    });
                    return;
                }
                final String userId = answer.optString("userId");
                synchronized (this) {
                    if (since != logouts) {
                        s.close();
                        return;
                    }
                    if (!userId.equals(currentUserId)) {
                        // another account: the kept conversations belong to the previous one
                        conversations.clear();
                        messages.clear();
                    }
                    currentUserId = userId;
                    socket = s;
                    writer = w;
                }
                Thread readerThread = new Thread(() -> readLoop(s, reader), "RongIMClient-read");
                readerThread.setDaemon(true);
                readerThread.start();
                mainHandler.post(() -> {
                    changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    if (callback != null) {
                        callback.onSuccess(userId);
                    }
                });
            } catch (IOException | JSONException | NumberFormatException e) {
                Log.w(TAG, "connect to " + address + " failed", e);
                mainHandler.post(() -> {
                    changeStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    if (callback != null) {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
            }
        });
    }

    private void readLoop(Socket s, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                JSONObject packet = new JSONObject(line);
                String op = packet.optString("op");
                if ("ack".equals(op)) {
                    mainHandler.post(() -> onAck(packet));
                } else if ("message".equals(op)) {
                    mainHandler.post(() -> onIncoming(packet));
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "IM server link broken", e);
        }
        // No reconnect follows a broken link, so the program has to call connect again; the SDK
        // reconnects on its own.
        mainHandler.post(() -> {
            boolean current;
            synchronized (this) {
                current = socket == s;
                if (current) {
                    socket = null;
                    writer = null;
                }
            }
            if (current) {
                failPending();
                changeStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            }
        });
    }

    private void send(JSONObject packet) {
        io.execute(() -> {
            Writer w;
            synchronized (this) {
                w = writer;
            }
            if (w == null) {
                return;
            }
            try {
                w.write(packet.toString() + "\n");
                w.flush();
            } catch (IOException e) {
                Log.w(TAG, "IM server write failed", e);
            }
        });
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        socket = null;
        writer = null;
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Leaves the IM server, also a connect under way; the kept messages stay for when the same user
     * connects again.
     */
    public void logout() {
        synchronized (this) {
            logouts++;
        }
        closeSocket();
        failPending();
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    // ------------------------------------------------------------------ messages

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * Sends a message: it is kept in its conversation at once (when its type is stored), then
     * handed to the IM server; the callback hears of both steps.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.getReceivedStatus().setRead();
        store(message, false);
        if (callback != null) {
            callback.onAttached(message);
        }
        boolean linked;
        synchronized (this) {
            linked = writer != null;
        }
        if (!linked) {
            message.setSentStatus(Message.SentStatus.FAILED);
            notifyMessage(message);
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        pending.put(message.getMessageId(), message);
        if (callback != null) {
            pendingCallbacks.put(message.getMessageId(), callback);
        }
        try {
            JSONObject packet = new JSONObject();
            packet.put("op", "send");
            packet.put("seq", message.getMessageId());
            packet.put("type", message.getConversationType().getName());
            packet.put("targetId", message.getTargetId());
            packet.put("objectName", message.getObjectName());
            byte[] encoded = message.getContent().encode();
            packet.put("content", encoded == null ? "" : new String(encoded, StandardCharsets.UTF_8));
            packet.put("pushContent", pushContent);
            packet.put("pushData", pushData);
            send(packet);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onAck(JSONObject packet) {
        int seq = packet.optInt("seq");
        Message message = pending.remove(seq);
        IRongCallback.ISendMessageCallback callback = pendingCallbacks.remove(seq);
        if (message == null) {
            return;
        }
        int code = packet.optInt("code", -1);
        if (code == 0) {
            message.setUId(packet.optString("uid", null));
            message.setSentTime(packet.optLong("sentTime", message.getSentTime()));
            message.setSentStatus(Message.SentStatus.SENT);
            notifyMessage(message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
            notifyMessage(message);
            if (callback != null) {
                callback.onError(message, ErrorCode.valueOf(code));
            }
        }
    }

    private void failPending() {
        List<Integer> ids = new ArrayList<>(pending.keySet());
        for (Integer id : ids) {
            Message message = pending.remove(id);
            IRongCallback.ISendMessageCallback callback = pendingCallbacks.remove(id);
            message.setSentStatus(Message.SentStatus.FAILED);
            notifyMessage(message);
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        }
    }

    private void onIncoming(JSONObject packet) {
        String objectName = packet.optString("objectName");
        Class<? extends MessageContent> type;
        synchronized (this) {
            type = messageTypes.get(objectName);
        }
        Conversation.ConversationType conversationType = typeOf(packet.optString("type"));
        if (type == null || conversationType == null) {
            Log.w(TAG, "dropped a message of unregistered type " + objectName);
            return;
        }
        MessageContent content;
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            content = constructor.newInstance((Object) packet.optString("content").getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot decode " + objectName, e);
            return;
        }
        Message message = Message.obtain(packet.optString("targetId"), conversationType, content);
        message.setUId(packet.optString("uid", null));
        message.setSenderUserId(packet.optString("senderUserId"));
        message.setSentTime(packet.optLong("sentTime", System.currentTimeMillis()));
        boolean mine = message.getSenderUserId().equals(currentUserId);
        message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        if (mine) {
            message.getReceivedStatus().setRead();
        }
        store(message, !mine);
        for (OnReceiveMessageListener listener : receiveMessageListeners) {
            // left is always 0, also for the messages the server replays right after connect; the
            // SDK counts down the rest of such an offline batch so a listener can wait for the
            // last one.
            listener.onReceived(message, 0);
        }
    }

    private static Conversation.ConversationType typeOf(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Keeps a message whose type is stored (ISPERSISTED) in its conversation; a counted
     * (ISCOUNTED) incoming message raises the conversation's unread count.
     */
    private void store(Message message, boolean incoming) {
        int flag = MessageContent.flagOf(message.getContent().getClass());
        synchronized (this) {
            message.setMessageId(nextMessageId++);
            if ((flag & MessageTag.ISPERSISTED) == 0) {
                return;
            }
            String key = key(message.getConversationType(), message.getTargetId());
            List<Message> list = messages.get(key);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(key, list);
            }
            list.add(message);
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation();
                conversation.setConversationType(message.getConversationType());
                conversation.setTargetId(message.getTargetId());
                Conversation.ConversationNotificationStatus notification = notificationStatuses.get(key);
                if (notification != null) {
                    conversation.setNotificationStatus(notification);
                }
                conversations.put(key, conversation);
            }
            conversation.setLatestMessage(message);
            if (incoming && (flag & MessageTag.ISCOUNTED) != 0) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        notifyMessage(message);
        notifyConversation(message.getConversationType(), message.getTargetId());
    }

    private void notifyMessage(Message message) {
        for (StoreObserver observer : storeObservers) {
            observer.onMessageChanged(message);
        }
    }

    private void notifyConversation(Conversation.ConversationType type, String targetId) {
        for (StoreObserver observer : storeObservers) {
            observer.onConversationChanged(type, targetId);
        }
    }

    /**
     * The kept messages of a conversation, oldest first.
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /**
     * The conversations of these types, the one with the newest message first.
     */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            for (Conversation.ConversationType type : types) {
                if (conversation.getConversationType() == type) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /**
     * The unread messages of all conversations of these types.
     */
    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation conversation = getConversation(type, targetId);
        int count = conversation == null ? 0 : conversation.getUnreadMessageCount();
        if (callback != null) {
            callback.onSuccess(count);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        markRead(type, targetId, Long.MAX_VALUE);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    private void markRead(Conversation.ConversationType type, String targetId, long before) {
        boolean changed = false;
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return;
            }
            int unread = 0;
            for (Message message : getHistoryMessages(type, targetId)) {
                if (message.getSentTime() <= before) {
                    message.getReceivedStatus().setRead();
                } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && !message.getReceivedStatus().isRead()
                        && (MessageContent.flagOf(message.getContent().getClass()) & MessageTag.ISCOUNTED) != 0) {
                    unread++;
                }
            }
            if (before != Long.MAX_VALUE && before > conversation.getReadTimestamp()) {
                conversation.setReadTimestamp(before);
            }
            changed = conversation.getUnreadMessageCount() != unread;
            conversation.setUnreadMessageCount(unread);
        }
        if (changed) {
            notifyConversation(type, targetId);
        }
    }

    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           OperationCallback callback) {
        markRead(type, targetId, timestamp);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Marks the conversation of this type value (see ConversationType.getValue) read up to the
     * timestamp.
     */
    public void setReadTimestamp(String targetId, int conversationType, long timestamp, OperationCallback callback) {
        Conversation.ConversationType type = Conversation.ConversationType.setValue(conversationType);
        if (type == null) {
            if (callback != null) {
                callback.onError(ErrorCode.UNKNOWN);
            }
            return;
        }
        syncConversationReadStatus(type, targetId, timestamp, callback);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message found = null;
        synchronized (this) {
            for (List<Message> list : messages.values()) {
                for (Message message : list) {
                    if (message.getMessageId() == messageId) {
                        found = message;
                    }
                }
            }
        }
        if (found == null) {
            if (callback != null) {
                callback.onError(ErrorCode.UNKNOWN);
            }
            return;
        }
        found.setReceivedStatus(receivedStatus);
        if (receivedStatus.isRead()) {
            // recount the conversation's unread messages
            markRead(found.getConversationType(), found.getTargetId(), 0);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            messages.remove(key(type, targetId));
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        notifyConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /**
     * Asks the IM server to drop this conversation's history up to recordTime.
     */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        boolean linked;
        synchronized (this) {
            linked = writer != null;
        }
        if (!linked) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        try {
            JSONObject packet = new JSONObject();
            packet.put("op", "clean");
            packet.put("type", type.getName());
            packet.put("targetId", targetId);
            packet.put("before", recordTime);
            send(packet);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Success is reported as soon as the request is queued, with no answer from the IM server
        // and even if the write later fails; the SDK reports the server's result.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            notificationStatuses.put(key(type, targetId), notificationStatus);
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setNotificationStatus(notificationStatus);
            }
        }
        if (callback != null) {
            callback.onSuccess(notificationStatus);
        }
    }
}
