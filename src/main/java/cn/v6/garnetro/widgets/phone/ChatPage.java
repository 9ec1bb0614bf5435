package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.listener.OnChatItemClickListener;
import cn.v6.garnetro.listener.OnScrollToBottomListener;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

import java.util.List;

/**
 * 游戏房的聊天页(公聊或私聊): 房间的消息列表, 一行"发送者: 内容"(对某人说时"发送者 对 接收者: 内容");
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
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (chatItemClickListener != null) {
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
        listView.setSelection(adapter.getCount() - 1);
    }

    public void setFansPageVisible(int visibility) {
        setVisibility(visibility);
    }

    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public RoommsgBean getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            line.setPadding(16, 8, 16, 8);
            RoommsgBean bean = getItem(position);
            String from = TextUtils.isEmpty(bean.getFrom()) ? "" : bean.getFrom();
            String to = TextUtils.isEmpty(bean.getTo()) ? "" : " 对 " + bean.getTo();
            line.setText(from.isEmpty() && to.isEmpty() ? bean.getContent() : from + to + ": " + bean.getContent());
            return line;
        }
    }
}
