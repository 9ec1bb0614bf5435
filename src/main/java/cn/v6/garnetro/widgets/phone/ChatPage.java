/*
 * Shows the room's messages in a ListView backed by ChatListAdapter over the caller's list. That
 * list is kept by reference, so the caller adds messages and then calls notifyAdapter. Taps and
 * long presses hand the tapped message to a click listener set later. Scroll state changes go to
 * the scroll listener, whose onFinish fires only when scrolling stops at the last row.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.v6.garnetro.adapter.ChatListAdapter;
import cn.v6.garnetro.listener.OnChatItemClickListener;
import cn.v6.garnetro.listener.OnScrollToBottomListener;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

import java.util.List;

/**
 * 游戏房的聊天页(公聊或私聊): 房间的消息列表 (ChatListAdapter, context 是房间页);
 * 点一行、长按一行交给 OnChatItemClickListener, 滚动交给 OnScrollToBottomListener
 */
public class ChatPage extends FrameLayout {

    private final List<RoommsgBean> messages;
    private final ListView listView;
    private final BaseAdapter adapter;
    private OnChatItemClickListener chatItemClickListener;

    public ChatPage(Context context, List<RoommsgBean> messages, String rid, String type,
                    final OnScrollToBottomListener scrollListener) {
        super(context);
        this.messages = messages;
        listView = new ListView(context);
        // In normal transcript mode the list follows new rows only when the last row was already
        // visible, so a user reading older messages is not pulled down.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // The cast requires the context to be a BaseRoomActivity; any other context throws
        // ClassCastException here.
        adapter = new ChatListAdapter((BaseRoomActivity) context, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (chatItemClickListener != null) {
                // The list has no header views, so the clicked position is the index into
                // messages.
                chatItemClickListener.onChatItemClick(messages.get(position));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) ->
                chatItemClickListener != null && chatItemClickListener.onLongChatItemClick(messages.get(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollListener.scrollBarState(scrollState);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    scrollListener.onPrepare();
                } else if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    scrollListener.onFinish();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnChatOnlickListener(OnChatItemClickListener listener) {
        chatItemClickListener = listener;
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚到最后一条
     */
    public void setSelection() {
        // Selecting the last index jumps straight to the newest message without animating.
        listView.setSelection(adapter.getCount() - 1);
    }

    public void setFansPageVisible(int visibility) {
        setVisibility(visibility);
    }
}
