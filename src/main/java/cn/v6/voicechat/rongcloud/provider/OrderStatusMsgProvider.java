/*
 * Renders order status messages as a centred, portrait-free line of Chinese status text chosen
 * from the message's op code. newView inflates the row and stores a holder, and bindView fills it.
 * The conversation-list summary shows only a fixed order type label. Clicks and long presses are
 * accepted but do nothing.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.voicechat.R;
import cn.v6.voicechat.rongcloud.message.OrderStatusMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 订单状态消息提供者
 */
@ProviderTag(messageContent = OrderStatusMsg.class,
        centerInHorizontal = true,
        showPortrait = false,
        showSummaryWithName = false)
public class OrderStatusMsgProvider extends IContainerItemProvider.MessageProvider<OrderStatusMsg>
        implements android.view.View.OnClickListener {
    @Override
    public View newView(Context c, ViewGroup parent) {
        // The holder set as the tag here is what bindView casts back, so both must agree on its
        // type.
        View view = LayoutInflater.from(c).inflate(R.layout.voice_item_order_status, parent, false);
        OrderStatusViewHolder viewHolder = new OrderStatusViewHolder();
        viewHolder.statusView = (TextView) view.findViewById(R.id.tv_orders_status);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, OrderStatusMsg orderStatusMsg, UIMessage uiMessage) {
        OrderStatusViewHolder viewHolder = (OrderStatusViewHolder) view.getTag();
        // This default covers any unknown op code and a null op. Calling equals on the literal
        // keeps a null op from throwing.
        String statusStrResource = "订单开始";
        // The op codes map as: accept to "已接单", refuse to "订单被拒", cancel to "订单撤销", begin to
        // "订单开始", and end to "订单结束".
        if ("accept".equals(orderStatusMsg.getOp())) {
            statusStrResource = "已接单";
        } else if ("refuse".equals(orderStatusMsg.getOp())) {
            statusStrResource = "订单被拒";
        } else if ("cancel".equals(orderStatusMsg.getOp())) {
            statusStrResource = "订单撤销";
        } else if ("begin".equals(orderStatusMsg.getOp())) {
            statusStrResource = "订单开始";
        } else if ("end".equals(orderStatusMsg.getOp())) {
            statusStrResource = "订单结束";
        }
        viewHolder.statusView.setText(statusStrResource);
    }

    @Override
    public Spannable getContentSummary(OrderStatusMsg orderStatusMsg) {
        //消息列表中刷新显示
        String type = ContextHolder.getContext().getString(R.string.voice_type_order);
        // The summary carries only the type label, not the specific status, and
        // showSummaryWithName = false omits the sender name.
        return new SpannableString(type);
    }

    /**
     * Required by OnClickListener and does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Taps on status rows do nothing.
     */
    @Override
    public void onItemClick(View view, int position, OrderStatusMsg orderStatusMsg, UIMessage uiMessage) {
        //订单状态点击
    }

    /**
     * Long presses on status rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, OrderStatusMsg orderStatusMsg, UIMessage uiMessage) {
        //订单状态长按
    }

    static final class OrderStatusViewHolder {
        TextView statusView;
    }
}
