/*
 * Renders a LoveYouGiftMessage as a card with the sender's alias, a fixed gift line whose gift
 * name is highlighted, and a static picture chosen by message direction. getSummary builds the
 * conversation-list text from the message's SendLoveYouMsgBean, and words it differently when the
 * sender uid matches the logged-in uid. newView stores a ViewHolder as the view tag, and bindView
 * reads it back for each message.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.bean.SendLoveYouMsgBean;
import cn.v6.im6moudle.message.LoveYouGiftMessage;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = LoveYouGiftMessage.class)
public class LoveYouGiftMessageProvider extends IContainerItemProvider.MessageProvider<LoveYouGiftMessage> {
    private Context mContext;

    /**
     * A new builder is made on each call, so each bound view gets its own spans.
     */
    private SpannableStringBuilder getBuilder() {

        String giftDes = "送出1个[喜欢你]";
        // The span starts at index 4, after the four leading characters, and runs to the end. Of
        // the 9 characters, indices 4 to 8 (the bracketed gift name) are coloured.
        SpannableStringBuilder style = new SpannableStringBuilder(giftDes);
        // 礼物名称高亮
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4559")), 4, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }


    public static class ViewHolder {
        public V6ImageView ivUserHead;
        public TextView tvSendAlias;
        public TextView tvSendGift;
    }

    /**
     * 会话列表显示
     */
    @Override
    public Spannable getSummary(UIMessage uiMessage) {
        LoveYouGiftMessage m = (LoveYouGiftMessage) uiMessage.getContent();
        SendLoveYouMsgBean sendLoveYouMsgBean = m.getDetailMessage();
        // Three cases: with no bean the text names no sender; when the logged-in user is the
        // sender, a second-person text is used; any other sender is prefixed with the bean's
        // alias.
        if (sendLoveYouMsgBean != null) {
            // getLoginUID is the receiver of equals, so a null uid in the bean does not fail here.
            if (UserInfoUtils.getLoginUID().equals(sendLoveYouMsgBean.getUid())) {
                return new SpannableString("您赠送了一个喜欢你");
            }
            return new SpannableString(sendLoveYouMsgBean.getAlias() + "赠送了一个喜欢你");

        } else {
            return new SpannableString("赠送了一个喜欢你");
        }
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_love_you, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvSendAlias = view.findViewById(R.id.tv_im_love_you_alias);
        holder.tvSendGift = view.findViewById(R.id.tv_im_love_you_gift);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, LoveYouGiftMessage loveYouGiftMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Without the detail bean the alias is left empty, as getSummary leaves out the sender.
        SendLoveYouMsgBean bean = loveYouGiftMessage.getDetailMessage();
        holder.tvSendAlias.setText(bean != null ? bean.getAlias() : "");
        holder.tvSendGift.setText(getBuilder());
        // Sent messages align the alias and gift text to the end edge, and received ones align
        // them to the start edge. Each direction loads its own static picture path.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//右侧
            holder.ivUserHead.setImageURI(UrlUtils.getStaticDrawablePath("im_love_you_left1_bg.png"));

            holder.tvSendAlias.setGravity(Gravity.END);
            holder.tvSendGift.setGravity(Gravity.END);
        } else {
            holder.ivUserHead.setImageURI(UrlUtils.getStaticDrawablePath("im_love_you_right1_bg.png"));
            holder.tvSendAlias.setGravity(Gravity.START);
            holder.tvSendGift.setGravity(Gravity.START);
        }
    }

    @Override
    public Spannable getContentSummary(LoveYouGiftMessage loveYouGiftMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, LoveYouGiftMessage loveYouGiftMessage, UIMessage uiMessage) {

    }
}
