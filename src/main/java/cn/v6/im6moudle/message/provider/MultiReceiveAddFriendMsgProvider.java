/*
 * Shows a friend-request notice as a centred chat item whose two text views come from the
 * message's content object. A tap anywhere on the item opens the friend-application screen.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.MultiReceiveAddFriendMsg;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * desc : 添加好友自定义消息
 */
@ProviderTag(messageContent = MultiReceiveAddFriendMsg.class, showPortrait = false, centerInHorizontal = true)
public class MultiReceiveAddFriendMsgProvider extends IContainerItemProvider.MessageProvider<MultiReceiveAddFriendMsg> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_add_friend_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.tvBtn = view.findViewById(R.id.tv_add_friend_btn);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, MultiReceiveAddFriendMsg addFriendMsg, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // If the message or its content is null, the views are left unbound for this row.
        if (addFriendMsg == null || addFriendMsg.getContent() == null) {
            return;
        }
        holder.tvContent.setText(addFriendMsg.getContent().getMsg());
        // tvBtn only shows subMsg; no listener is set on it, so taps are handled by onItemClick
        // for the whole item.
        holder.tvBtn.setText(addFriendMsg.getContent().getSubMsg());
    }

    @Override
    public Spannable getContentSummary(MultiReceiveAddFriendMsg addFriendMsg) {
        return new SpannableString("加好友消息");
    }

    @Override
    public void onItemClick(View view, int position, MultiReceiveAddFriendMsg addFriendMsg, UIMessage uiMessage) {
        // Ignores the message itself and always opens the same friend-application page.
        IntentUtils.gotoIMFriendsApply();
    }

    public class ViewHolder {
        public TextView tvContent;
        public TextView tvBtn;
    }
}
