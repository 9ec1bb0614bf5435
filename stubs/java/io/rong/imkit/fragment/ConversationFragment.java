/*
 * Builds its view in code: a message ListView above the input bar (RongExtension), showing the
 * conversation given to setUri or, failing that, the one in the hosting activity's intent data.
 * reload re-reads the client's history and keeps only messages whose content class has a
 * registered provider; it runs on setUri, on store changes to this conversation and on any user or
 * group info refresh, and marks the conversation read while the fragment is resumed. Each row
 * keeps its holder when the provider matches, orders state text, bubble and portrait by direction,
 * and offers clicks to RongIM's listener before the provider. Observers are added in onCreateView
 * and removed in onDestroyView.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's conversation screen, written for this program. Given its
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=.. uri it lists the conversation's kept
 * messages, each drawn by the provider registered for its content type (sent ones on the right,
 * received ones on the left, notices centred), follows new and changed messages, marks the
 * conversation read while it shows, and puts the input bar (RongExtension) under the list.
 */
public class ConversationFragment extends Fragment {

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final MessageListAdapter adapter = new MessageListAdapter();
    private boolean showMessageTime = true;

    private final RongIMClient.StoreObserver storeObserver = new RongIMClient.StoreObserver() {
        @Override
        public void onMessageChanged(Message message) {
            if (isThisConversation(message.getConversationType(), message.getTargetId())) {
                reload();
            }
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String id) {
            if (isThisConversation(type, id)) {
                reload();
            }
        }
    };
    private final Runnable infoObserver = this::reload;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(inflater.getContext());
        extension.fragment = this;
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Uri data = getActivity() != null ? getActivity().getIntent().getData() : null;
        if (uri == null && data != null && data.getQueryParameter("targetId") != null) {
            // declared in the screen's layout: it shows the conversation the screen was opened for
            setUri(data);
        }
        if (conversationType != null) {
            extension.setConversation(conversationType, targetId);
        }
        RongIMClient.getInstance().addStoreObserver(storeObserver);
        RongIM.getInstance().addInfoObserver(infoObserver);
        reload();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(storeObserver);
        RongIM.getInstance().removeInfoObserver(infoObserver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        markRead();
    }

    /**
     * Shows the conversation the uri names (its last path segment is the type, targetId the id).
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        this.conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(java.util.Locale.US));
        this.targetId = uri.getQueryParameter("targetId");
        if (extension != null) {
            extension.setConversation(conversationType, targetId);
        }
        reload();
        if (isResumed()) {
            markRead();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    public ListView getMessageListView() {
        return listView;
    }

    /**
     * A touch on the input bar's voice button: releasing it switches between typing and
     * hold-to-talk.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && extension != null) {
            extension.toggleVoiceInput();
        }
    }

    /**
     * Back first closes an open plugin or emoticon board; true when it did.
     */
    public boolean onBackPressed() {
        return extension != null && extension.collapseExtension();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The "+" or emoticon board opened: the newest message stays in sight above it.
     */
    public void onExtensionExpanded(int height) {
        if (listView != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Closes the "+" or emoticon board (also told when the board closed by itself).
     */
    public void onExtensionCollapsed() {
        if (extension != null) {
            extension.collapseExtension();
        }
    }

    /**
     * Whether each row shows its message's time (on by default).
     */
    public void setShowMessageTime(boolean show) {
        showMessageTime = show;
        adapter.notifyDataSetChanged();
    }

    /** The shown message at a list position. */
    protected Message getMessageAt(int position) {
        return adapter.getItem(position);
    }

    /** Draws the rows again after a shown message changed in place. */
    protected void notifyMessagesChanged() {
        adapter.notifyDataSetChanged();
    }

    private boolean isThisConversation(Conversation.ConversationType type, String id) {
        return conversationType != null && conversationType == type && targetId != null && targetId.equals(id);
    }

    private void markRead() {
        if (conversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    protected void reload() {
        List<Message> shown = new ArrayList<>();
        if (conversationType != null) {
            for (Message message : RongIMClient.getInstance().getHistoryMessages(conversationType, targetId)) {
                if (RongIM.getMessageTemplate(message.getContent().getClass()) != null) {
                    shown.add(message);
                }
            }
        }
        adapter.setMessages(shown);
        if (isResumed()) {
            markRead();
        }
    }

    private static final class RowHolder {
        IContainerItemProvider.MessageProvider<?> provider;
        AsyncImageView portrait;
        FrameLayout content;
        View providerView;
        TextView state;
    }

    private final class MessageListAdapter extends BaseAdapter {

        private List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = getItem(position);
            final IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            Context context = parent.getContext();
            RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
            LinearLayout row;
            if (holder == null || holder.provider != provider) {
                row = new LinearLayout(context);
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                holder = new RowHolder();
                holder.provider = provider;
                int size = (int) (40 * context.getResources().getDisplayMetrics().density);
                holder.portrait = new AsyncImageView(context);
                holder.portrait.setBackgroundColor(Color.LTGRAY);
                row.addView(holder.portrait, new LinearLayout.LayoutParams(size, size));
                holder.content = new FrameLayout(context);
                holder.providerView = provider.newView(context, holder.content);
                holder.content.addView(holder.providerView);
                row.addView(holder.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.state = new TextView(context);
                row.addView(holder.state);
                row.setTag(holder);
            } else {
                row = (LinearLayout) convertView;
            }
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            // sent rows read state, bubble, portrait from the right edge
            row.removeAllViews();
            if (sent) {
                row.addView(holder.state);
                row.addView(holder.content);
                row.addView(holder.portrait);
            } else {
                row.addView(holder.portrait);
                row.addView(holder.content);
                row.addView(holder.state);
            }
            row.setGravity(tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
            holder.portrait.setVisibility(tag.showPortrait() && !tag.centerInHorizontal() ? View.VISIBLE : View.GONE);
            final UserInfo sender = senderOf(message);
            if (holder.portrait.getVisibility() == View.VISIBLE) {
                holder.portrait.setImageURI(sender.getPortraitUri());
                holder.portrait.setOnClickListener(v -> onPortraitClick(v, message, sender, false));
                holder.portrait.setOnLongClickListener(v -> onPortraitClick(v, message, sender, true));
            }
            String time = showMessageTime && !tag.centerInHorizontal()
                    ? new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date(message.getSentTime()))
                    : "";
            holder.state.setText(sent ? stateText(message, tag) + time : time + stateText(message, tag));
            final UIMessage uiMessage = UIMessage.obtain(message);
            provider.bindView(holder.providerView, position, uiMessage);
            holder.providerView.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageClick(v.getContext(), v, message)) {
                    provider.onItemClick(v, position, message.getContent(), uiMessage);
                }
            });
            holder.providerView.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message)) {
                    provider.onItemLongClick(v, position, message.getContent(), uiMessage);
                }
                return true;
            });
            return row;
        }

        private String stateText(Message message, ProviderTag tag) {
            if (message.getSentStatus() == Message.SentStatus.FAILED && tag.showWarning()) {
                return "!";
            }
            if (message.getSentStatus() == Message.SentStatus.SENDING && tag.showProgress()) {
                return "…";
            }
            return "";
        }

        private UserInfo senderOf(Message message) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            return info != null ? info : new UserInfo(message.getSenderUserId(), null, null);
        }

        private boolean onPortraitClick(View v, Message message, UserInfo sender, boolean longClick) {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener == null) {
                return false;
            }
            return longClick
                    ? listener.onUserPortraitLongClick(v.getContext(), message.getConversationType(), sender, message.getTargetId())
                    : listener.onUserPortraitClick(v.getContext(), message.getConversationType(), sender, message.getTargetId());
        }
    }
}
