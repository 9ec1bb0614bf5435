/*
 * Shows one private-chat conversation as a column of text rows and hands every tap to a CallBack
 * that the host sets. showConversationList binds the peer and the anchor, marks the peer's
 * messages read and calls notifyDataSetChanged. That call rebuilds all rows from the presenter,
 * refreshes the unread badge on the back button and scrolls to the bottom.
 * notifyDataForConversation lets the host push new-message updates, which redraw only when they
 * concern the current peer. The uid field starts as the constructor argument and is replaced by
 * the bound user's uid, so lookups and the name click follow the latest binding.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.enjoy.bulletchat.R;
import com.selnoro.PhoneEmotionParser;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 私聊弹窗的会话页: 与一个用户的往来消息 (自己的靠右), 返回键上是其他会话的未读数; 点名字看他的资料卡;
 * 底部的输入条点开私聊输入框 (点表情时带表情面板), 发送发出输入框里的话
 */
public class PrivateChatConversationView extends FrameLayout {

    private final PrivateChatPresenter presenter;
    private final TextView nameView;
    private final TextView unreadPopView;
    private final ScrollView scrollView;
    private final LinearLayout messageRows;
    private final View inputBar;
    private final TextView inputView;
    /**
     * Null until setCallBackListener; every click handler checks it, so taps before then do
     * nothing.
     */
    private CallBack callBack;
    /**
     * 当前会话的对方
     */
    private String uid;
    /**
     * Null until showConversationList; the input, expression and send clicks pass it as it is, so
     * before binding they pass null.
     */
    private UserInfoBean userInfoBean;
    /**
     * Compared with uid to tag the title as the anchor's; null until showConversationList, so no
     * tag is added before then.
     */
    private String anchorUid;

    public PrivateChatConversationView(@NonNull Context context, String uid, PrivateChatPresenter presenter) {
        super(context);
        this.uid = uid;
        this.presenter = presenter;
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_conversation, this, true);
        nameView = findViewById(R.id.tv_conversation_name);
        unreadPopView = findViewById(R.id.tv_conversation_unread);
        scrollView = findViewById(R.id.sv_conversation);
        messageRows = findViewById(R.id.ll_conversation_messages);
        inputBar = findViewById(R.id.ll_conversation_input);
        inputView = findViewById(R.id.tv_conversation_input);
        findViewById(R.id.tv_conversation_back).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickBack();
            }
        });
        nameView.setOnClickListener(v -> {
            if (callBack != null) {
                // Reads the field, not the constructor argument, so after showConversationList it
                // reports the bound user's uid.
                callBack.onClickUserInfo(this.uid);
            }
        });
        inputView.setOnClickListener(v -> {
            if (callBack != null) {
                // false opens the input without the expression panel; the expression button below
                // passes true.
                callBack.onClick(false, userInfoBean);
            }
        });
        findViewById(R.id.tv_conversation_expression).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick(true, userInfoBean);
            }
        });
        findViewById(R.id.tv_conversation_send).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onSendChat(userInfoBean);
            }
        });
    }

    public void setCallBackListener(CallBack callBack) {
        this.callBack = callBack;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 显示与这个用户的会话: 他的消息算读过; 没有名字时用会话里的名字
     */
    public void showConversationList(UserInfoBean userInfo, String anchorUid) {
        this.anchorUid = anchorUid;
        userInfoBean = userInfo;
        // Replaces the constructor uid, so from here on getUid and notifyDataForConversation match
        // the bound user.
        uid = userInfo.getUid();
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        // Fills a missing name from the conversation's alias, writing into the caller's bean.
        if (TextUtils.isEmpty(userInfo.getUname()) && conversation != null) {
            userInfo.setUname(conversation.getAlias());
        }
        if (conversation != null) {
            // Runs before notifyDataSetChanged, so the redraw and its badge already see this
            // conversation as read.
            conversation.readAllMessages();
        }
        notifyDataSetChanged();
    }

    /**
     * 这个会话有了新消息时重画
     */
    public void notifyDataForConversation(String conversationUid) {
        // Ignores updates for other conversations, and any update while no uid is set.
        if (!TextUtils.isEmpty(uid) && uid.equals(conversationUid)) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Before binding there is no bean, so the title is empty, or only the anchor tag when uid
        // matches anchorUid.
        String name = userInfoBean == null ? "" : userInfoBean.getUname();
        if (!TextUtils.isEmpty(uid) && uid.equals(anchorUid)) {
            name = getContext().getString(R.string.private_chat_anchor, name);
        }
        nameView.setText(name);
        // Rows are rebuilt from scratch on every call, with one inflated TextView per message.
        messageRows.removeAllViews();
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        if (conversation != null) {
            for (RoommsgBean bean : conversation.getMessages()) {
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_private_chat_message, messageRows, false);
                boolean mine = presenter.isMine(bean);
                // 表情码显示成它的图片
                row.setText(PhoneEmotionParser.getInstance().addBasicEmotionSpans(mine ? bean.getContent()
                        : getContext().getString(R.string.private_chat_line, bean.getFrom(), bean.getContent())));
                // Own messages show only their content, aligned to the end and marked selected;
                // others are prefixed with the sender through private_chat_line and aligned to the
                // start.
                row.setGravity(mine ? Gravity.END : Gravity.START);
                row.setSelected(mine);
                messageRows.addView(row);
            }
        }
        notifyUnreadNumAndPop();
        // Posted so the scroll runs after the new rows are laid out; scrolling at once could stop
        // short of them.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * 返回键上显示其他会话的未读数
     */
    public void notifyUnreadNumAndPop() {
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        // Total unread minus this conversation's: 7 in all with 2 here shows 5, and a result of 0
        // or less hides the badge.
        int others = presenter.getAllUnreadCount() - (conversation == null ? 0 : conversation.getUnreadCount());
        unreadPopView.setText(String.valueOf(others));
        unreadPopView.setVisibility(others > 0 ? VISIBLE : GONE);
    }

    /**
     * 输入框里没发出去的话显示在输入条上
     */
    public void setEditTextContent(String content) {
        inputView.setText(content);
    }

    public void setEditInVisibility(int visibility) {
        inputBar.setVisibility(visibility);
    }

    /**
     * 键盘弹起时停在最后一条
     */
    public void onKeyBoardChange(boolean isShow) {
        if (isShow) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    /**
     * onClick's flag is true for the expression button and false for the input bar; onClick and
     * onSendChat both get the bound user, which is null before showConversationList.
     */
    public interface CallBack {
        void onClick(boolean isLineOut, UserInfoBean mInitRoomInfo);

        void onSendChat(UserInfoBean mInitRoomInfo);

        void onClickUserInfo(String uid);

        void onClickBack();
    }
}
