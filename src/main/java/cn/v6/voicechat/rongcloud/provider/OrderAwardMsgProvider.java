/*
 * Shows order reward messages in a RongIM conversation as a bubble holding the message content and
 * a coin line computed from unit price times count. newView inflates the row and caches its
 * widgets in a view holder, and bindView reads that holder back from the tag. The list summary
 * repeats the same coin line behind a type label. Tapping a row packages the message with its send
 * time and sender and broadcasts it through EventManager.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.OrderRewardBean;
import cn.v6.voicechat.rongcloud.message.OrderAwardMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 订单奖励消息提供者
 */
@ProviderTag(messageContent = OrderAwardMsg.class,
        centerInHorizontal = false,
        showPortrait = false)
public class OrderAwardMsgProvider extends IContainerItemProvider.MessageProvider<OrderAwardMsg>
        implements android.view.View.OnClickListener {

    /**
     * Required by OnClickListener and has no effect. Row taps are handled in onItemClick instead.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void bindView(View view, int position, OrderAwardMsg orderAwardMsg, UIMessage uiMessage) {
        // Depends on newView having stored an OrderAwardViewHolder as the tag of this recycled
        // view.
        OrderAwardViewHolder viewHolder = (OrderAwardViewHolder) view.getTag();
        // The bubble background faces right for messages this user sent and left for received
        // ones.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.rewardLayout.setBackgroundResource(R.drawable.voice_reward_right_bg);
        } else {
            viewHolder.rewardLayout.setBackgroundResource(R.drawable.voice_reward_left_bg);
        }
        viewHolder.contentView.setText(orderAwardMsg.getContent());
        // Both values default to 0 so the total still renders when parsing fails.
        int side = 0;
        int count = 0;
        // A value outside int range also throws NumberFormatException. If coin6 "10" parses but
        // num "x" does not, count stays 0 and the total shows "0".
        try {
            side = Integer.parseInt(orderAwardMsg.getCoin6());
            count = Integer.parseInt(orderAwardMsg.getNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The first two format arguments are the raw strings and the third is the product. For
        // example, coin6 "10" and num "3" give a total of "30".
        viewHolder.coinView.setText(view.getContext().getString(R.string.reward_coins2, orderAwardMsg.getCoin6(), orderAwardMsg.getNum(), String.valueOf(side * count)));

    }

    @Override
    public Spannable getContentSummary(OrderAwardMsg orderAwardMsg) {
        // Same parse-with-zero-default as bindView, so the list summary and the bubble show the
        // same total.
        int side = 0;
        int count = 0;
        try {
            side = Integer.parseInt(orderAwardMsg.getCoin6());
            count = Integer.parseInt(orderAwardMsg.getNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //消息列表中刷新显示
        String type = ContextHolder.getContext().getString(R.string.voice_type_award);
        // The summary is the award type label followed by the same coin text shown in the bubble.
        String coin = ContextHolder.getContext().getString(R.string.reward_coins2,
                orderAwardMsg.getCoin6(), orderAwardMsg.getNum(), String.valueOf(side * count));
        return new SpannableString(type + coin);
    }

    @Override
    public void onItemClick(View view, int position, OrderAwardMsg orderAwardMsg, UIMessage uiMessage) {
        //打赏信息点击

        OrderRewardBean orderRewardBean = new OrderRewardBean();
        // The bean bundles the message with its sent time and sender id for whichever observers
        // handle it.
        orderRewardBean.setOrderAwardMsg(orderAwardMsg);
        orderRewardBean.setSendTime(uiMessage.getSentTime());
        orderRewardBean.setSendId(uiMessage.getSenderUserId());
        // Observers receive the bean tagged "onItemClick".
        EventManager.getDefault().nodifyObservers(orderRewardBean, "onItemClick");
    }

    /**
     * Long presses on reward rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, OrderAwardMsg orderAwardMsg, UIMessage uiMessage) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with attachToRoot false so RongIM's list adapter can add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.voice_item_order_award, group, false);
        OrderAwardViewHolder viewHolder = new OrderAwardViewHolder();
        viewHolder.rewardLayout = (RelativeLayout) view.findViewById(R.id.rl_reward);
        viewHolder.contentView = (TextView) view.findViewById(R.id.text_content);
        viewHolder.coinView = (TextView) view.findViewById(R.id.text_coin);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Caches the row's widgets so bindView avoids repeated findViewById lookups.
     */
    static final class OrderAwardViewHolder {
        TextView contentView;
        TextView coinView;
        RelativeLayout rewardLayout;
    }
}
