/*
 * Sends incoming IM messages to the app according to their content type. New orders go out as an
 * app-local broadcast, order status changes trigger an order-list refresh event, and apply-pass
 * results are posted to event observers. Any other content type is ignored here.
 */
package cn.v6.voicechat.rongcloud.listener;

import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.voicechat.event.NewOrderEvent;
import cn.v6.voicechat.rongcloud.message.ApplyPassMsg;
import cn.v6.voicechat.rongcloud.message.OrderMsg;
import cn.v6.voicechat.rongcloud.message.OrderStatusMsg;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

/**
 * 语聊 IM 收到消息：新订单交给订单广播（弹出派单提示），订单状态变化通知订单列表刷新，
 * 申请声优的审核结果交给首页。
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        MessageContent content = message.getContent();
        if (content instanceof OrderMsg) {
            Context context = ContextHolder.getContext();
            // Each received order is sent alone, in a one-element list under the "new_order"
            // extra.
            ArrayList<OrderMsg> orders = new ArrayList<>();
            orders.add((OrderMsg) content);
            Intent intent = new Intent(CustomBroadcast.VOICE_NEW_ORDER);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            intent.putParcelableArrayListExtra("new_order", orders);
            context.sendBroadcast(intent);
        } else if (content instanceof OrderStatusMsg) {
            // The event is a fresh, empty NewOrderEvent with tag "0", so it serves only as a
            // refresh signal.
            EventManager.getDefault().nodifyObservers(new NewOrderEvent(), "0");
        } else if (content instanceof ApplyPassMsg) {
            // The message content itself is the event, with no tag.
            EventManager.getDefault().nodifyObservers(content, null);
        }
        // Returns false for every message, including the types it handled.
        return false;
    }
}
