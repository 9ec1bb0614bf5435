/*
 * Renders the red-packet bubble in a Rong IM conversation and handles a tap on it. newView
 * inflates the layout and stores its views in a ViewHolder tag, and bindView reuses that holder to
 * set the text and pick the background. A tap hands the packet id and the conversation facts to
 * ReceiveRedEnvelopeDialogFragment. Whether the bubble shows as opened depends only on the message
 * extra, so no state is kept here.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.bean.RedbagBean;
import cn.v6.im6moudle.dialogfragment.ReceiveRedEnvelopeDialogFragment;
import cn.v6.im6moudle.message.RedbagMessage;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 贝壳红包消息(IM6:ConchMsg)的气泡: 祝福语; 领过或已结束的红包(消息的 extra 是它的 id,
 * ConversationActivity 收到 IM6RedEnvelopeInfoEvent 时写入)换成暗色。点开领取红包的弹窗。
 */
@ProviderTag(messageContent = RedbagMessage.class)
public class RedbagMessageProvider extends IContainerItemProvider.MessageProvider<RedbagMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_redbag, null);
        ViewHolder holder = new ViewHolder();
        holder.layoutView = view.findViewById(R.id.layout_redbag_bg);
        holder.tvMsg = view.findViewById(R.id.tv_redbag_msg);
        // The holder rides on the view's tag, so each recycled bind gets its views back without
        // findViewById.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, RedbagMessage redbagMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        RedbagBean bean = redbagMessage.getDetailMessage();
        // A message without detail shows empty text instead of failing.
        holder.tvMsg.setText(bean == null ? "" : bean.getMsg());
        // If both the id and the extra are null, TextUtils.equals counts them as equal and the
        // bubble shows as opened.
        boolean opened = bean != null && TextUtils.equals(bean.getId(), uiMessage.getMessage().getExtra());
        // Both branches set a background because the view is recycled; skipping one would carry an
        // opened colour over to another packet.
        holder.layoutView.setBackgroundResource(opened ? R.color.im_redbag_bg_opened : R.color.im_redbag_bg);
    }

    @Override
    public Spannable getContentSummary(RedbagMessage redbagMessage) {
        // Every red-packet message gets this same fixed summary, whatever its content.
        return new SpannableString("[贝壳红包]");
    }

    /**
     * 私聊里的红包是发给对方一人的私密红包; 自己发出的要等对方领取。
     */
    @Override
    public void onItemClick(View view, int position, RedbagMessage redbagMessage, UIMessage uiMessage) {
        RedbagBean bean = redbagMessage.getDetailMessage();
        // Without detail there is no id to claim, so the tap does nothing.
        if (bean == null) {
            return;
        }
        // The send flag is true for the current user's own outgoing message, and the private flag
        // separates one-to-one chats from groups.
        new ReceiveRedEnvelopeDialogFragment().showReceiveRedEnvelopeDialogFragment(view.getContext(), bean.getId(),
                uiMessage.getMessageDirection() == Message.MessageDirection.SEND,
                uiMessage.getConversationType() == Conversation.ConversationType.PRIVATE, position);
    }

    public static class ViewHolder {
        public View layoutView;
        public TextView tvMsg;
    }
}
