/*
 * Lists private chats in one of two modes that the presenter reports, rebuilding every row on each
 * notifyDataSetChanged. In message mode each message is a row, named by its sender or, for your
 * own messages, by the recipient. In the other mode each conversation is a row with its alias,
 * last message and unread count, and the room's anchor is tagged once setRoomInfoBean supplies the
 * room. Row taps report the row's uid to the item listener, and the setting button reports to its
 * own listener. updateIMUnreadCount shows the IM count beside the title.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.RoominfoBean;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 私聊弹窗的消息列表页: 显示方式 1 一行一个会话 (对方名字、最后一句、未读数), 2 一行一条消息;
 * 点一行进入与对方的会话, 右上角进私聊设置, 标题旁是 IM 的未读数
 */
public class PrivateChatListView extends FrameLayout {

    private final PrivateChatPresenter presenter;
    private final LinearLayout rows;
    private final TextView emptyView;
    private final TextView imUnreadView;
    private OnItemClickListener itemClickListener;
    private OnSettingClickListener settingClickListener;
    /**
     * Null until setRoomInfoBean; while it is null, no row is tagged as the anchor.
     */
    private RoominfoBean roominfoBean;

    public PrivateChatListView(@NonNull Context context, PrivateChatPresenter presenter) {
        super(context);
        this.presenter = presenter;
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_list, this, true);
        rows = findViewById(R.id.ll_private_chat_rows);
        emptyView = findViewById(R.id.tv_private_chat_empty);
        imUnreadView = findViewById(R.id.tv_im_unread);
        findViewById(R.id.tv_private_chat_setting).setOnClickListener(v -> {
            if (settingClickListener != null) {
                settingClickListener.onSettingClick();
            }
        });
        updateIMUnreadCount();
        // This first build runs before setRoomInfoBean can be called, so it never tags the anchor;
        // setRoomInfoBean rebuilds the rows.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        settingClickListener = listener;
    }

    /**
     * 房间的主播在会话列表里标出来
     */
    public void setRoomInfoBean(RoominfoBean roominfoBean) {
        this.roominfoBean = roominfoBean;
        notifyDataSetChanged();
    }

    public void updateIMUnreadCount() {
        int count = IMMessageLastManager.getInstance().getNewMsgCount();
        // Counts above 99 read "99+", so 120 shows "99+"; a count of 0 hides the badge.
        imUnreadView.setText(getContext().getString(R.string.private_chat_im_unread, count > 99 ? "99+" : String.valueOf(count)));
        imUnreadView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void notifyDataSetChanged() {
        rows.removeAllViews();
        if (presenter.getDisplayMode() == PrivateChatPresenter.DISPLAY_MODE_MESSAGE) {
            for (RoommsgBean bean : presenter.getMessages()) {
                String name = presenter.isMine(bean) ? getContext().getString(R.string.private_chat_to, bean.getTo()) : bean.getFrom();
                // Message rows pass an unread count of 0, so their badge stays hidden; the tap
                // target is the uid the presenter derives from the message.
                addRow(presenter.getConversationUid(bean), name, bean.getContent(), 0);
            }
        } else {
            for (PrivateChatMessageBean conversation : presenter.getConversations()) {
                String name = conversation.getAlias();
                // The anchor is the conversation whose uid equals the room's id; its alias is
                // wrapped in private_chat_anchor.
                if (roominfoBean != null && conversation.getUid().equals(roominfoBean.getId())) {
                    name = getContext().getString(R.string.private_chat_anchor, name);
                }
                int size = conversation.getMessages().size();
                // An empty conversation shows an empty last line instead of reading index -1.
                String last = size == 0 ? "" : conversation.getMessages().get(size - 1).getContent();
                addRow(conversation.getUid(), name, last, conversation.getUnreadCount());
            }
        }
        // The empty view shows whenever neither mode added a row.
        emptyView.setVisibility(rows.getChildCount() == 0 ? VISIBLE : GONE);
    }

    private void addRow(String uid, String name, String content, int unread) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_private_chat_row, rows, false);
        ((TextView) row.findViewById(R.id.tv_private_chat_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_private_chat_content)).setText(content);
        TextView unreadView = row.findViewById(R.id.tv_private_chat_unread);
        unreadView.setText(String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? VISIBLE : GONE);
        row.setOnClickListener(v -> {
            // Rows with a null or empty uid ignore taps, as do all rows before a listener is set.
            if (itemClickListener != null && !TextUtils.isEmpty(uid)) {
                itemClickListener.onItemClick(uid);
            }
        });
        rows.addView(row);
    }

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }
}
