/*
 * Keeps a newest-first list of conversations of the types the uri names. It reloads only the
 * changed type when the IM client reports a conversation change, and all listed types when user
 * info changes. Both observers are added in onCreateView and removed in onDestroyView. A uri set
 * before the view exists is only stored until onCreateView applies it through initFragment.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.ui.BaseEventFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's conversation list screen, written for this program. Given its
 * rong://&lt;package&gt;/conversationlist?private=..&amp;group=.. uri it lists the kept conversations
 * of the named types (newest first), follows every change, and hands taps to the program's
 * ConversationListBehaviorListener before opening the conversation itself. It is one of the
 * program's event fragments (BaseEventFragment), as the program's fork of the kit made it.
 */
public class ConversationListFragment extends BaseEventFragment {

    private Uri uri;
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private ConversationListAdapter adapter;
    private ListView listView;
    private final List<UIConversation> rows = new ArrayList<>();
    private boolean needCheckRemoveConversation;

    private final RongIMClient.StoreObserver storeObserver = new RongIMClient.StoreObserver() {
        @Override
        public void onMessageChanged(Message message) {
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            for (Conversation.ConversationType shown : types) {
                if (shown == type) {
                    getConversationList(new Conversation.ConversationType[]{type}, false);
                }
            }
        }
    };
    private final Runnable infoObserver = () -> getConversationList(types, false);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        List<View> headers = onAddHeaderView();
        if (headers != null) {
            for (View header : headers) {
                listView.addHeaderView(header);
            }
        }
        if (adapter == null) {
            adapter = new ConversationListAdapter(inflater.getContext());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof UIConversation) {
                onConversationClick(view, (UIConversation) item);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return item instanceof UIConversation && listener != null
                    && listener.onConversationLongClick(view.getContext(), view, (UIConversation) item);
        });
        RongIMClient.getInstance().addStoreObserver(storeObserver);
        RongIM.getInstance().addInfoObserver(infoObserver);
        if (uri != null) {
            initFragment(uri);
        }
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(storeObserver);
        RongIM.getInstance().removeInfoObserver(infoObserver);
        super.onDestroyView();
    }

    /**
     * Lists the conversation types that the uri names as query parameters.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (listView != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Uses the program's adapter for the rows (set before the view is made).
     */
    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (uri != null) {
            adapter.setHouseOwnerUid(uri.getQueryParameter("roomOwnerUid"));
        }
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ConversationListAdapter getAdapter() {
        return adapter;
    }

    public void initFragment(Uri uri) {
        List<Conversation.ConversationType> named = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                named.add(type);
            }
        }
        types = named.toArray(new Conversation.ConversationType[0]);
        if (adapter != null) {
            adapter.setHouseOwnerUid(uri.getQueryParameter("roomOwnerUid"));
        }
        rows.clear();
        getConversationList(types, false);
    }

    /**
     * When set, a reload also takes out listed conversations that are now filtered out.
     */
    public void setNeedCheckRemoveConversation(boolean needCheckRemoveConversation) {
        this.needCheckRemoveConversation = needCheckRemoveConversation;
    }

    /**
     * Reloads the rows of these types from the IM client. A conversation that
     * shouldFilterConversation filters out is not added; one already listed stays unless
     * setNeedCheckRemoveConversation(true) asked for the check.
     *
     * @param keepRemoved keep listed rows whose conversation the client no longer has
     */
    public void getConversationList(Conversation.ConversationType[] reloadTypes, boolean keepRemoved) {
        if (adapter == null) {
            return;
        }
        List<UIConversation> updated = new ArrayList<>();
        for (UIConversation row : rows) {
            boolean reloaded = false;
            for (Conversation.ConversationType type : reloadTypes) {
                reloaded |= row.getConversationType() == type;
            }
            boolean stillKept = RongIMClient.getInstance().getConversation(row.getConversationType(),
                    row.getConversationTargetId()) != null;
            boolean filtered = needCheckRemoveConversation
                    && shouldFilterConversation(row.getConversationType(), row.getConversationTargetId());
            if (!reloaded || (!filtered && (stillKept || keepRemoved))) {
                updated.add(row);
            }
        }
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(reloadTypes)) {
            UIConversation listed = null;
            for (UIConversation row : updated) {
                if (row.getConversationType() == conversation.getConversationType()
                        && row.getConversationTargetId().equals(conversation.getTargetId())) {
                    listed = row;
                }
            }
            if (listed != null) {
                updated.set(updated.indexOf(listed), toRow(conversation));
            } else if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                updated.add(toRow(conversation));
            }
        }
        Collections.sort(updated, (a, b) -> Long.compare(b.getUIConversationTime(), a.getUIConversationTime()));
        rows.clear();
        rows.addAll(updated);
        adapter.setConversations(rows);
    }

    private UIConversation toRow(Conversation conversation) {
        String id = conversation.getTargetId();
        String title = id;
        Uri portrait = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(id);
            if (group != null) {
                title = group.getName();
                portrait = group.getPortraitUri();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(id);
            if (user != null) {
                title = user.getName();
                portrait = user.getPortraitUri();
            }
        }
        return new UIConversation(conversation, title, portrait, summaryOf(conversation));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private CharSequence summaryOf(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        if (latest == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(latest.getContent().getClass());
        if (provider == null) {
            return "";
        }
        CharSequence summary = provider.getSummary(UIMessage.obtain(latest));
        if (summary == null) {
            summary = "";
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag.showSummaryWithName() && conversation.getConversationType() == Conversation.ConversationType.GROUP
                && latest.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(latest.getSenderUserId());
            String name = sender != null && sender.getName() != null ? sender.getName() : latest.getSenderUserId();
            summary = new SpannableStringBuilder(name).append(": ").append(summary);
        }
        return summary;
    }

    /**
     * A row tapped: the program's listener first, then the kit's own handling.
     */
    protected void onConversationClick(View view, UIConversation conversation) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        String roomOwnerUid = uri == null ? null : uri.getQueryParameter("roomOwnerUid");
        if (listener != null && listener.onConversationClick(view.getContext(), view, conversation, roomOwnerUid)) {
            return;
        }
        if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            adapter.setClickedSystemConversation(conversation);
            adapter.systemClick();
        } else {
            RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    /**
     * Whether a conversation stays out of this list; the kit lists every one.
     */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /**
     * Views shown above the rows; the kit has none.
     */
    public List<View> onAddHeaderView() {
        return null;
    }
}
