/*
 * Refetches the order of the open conversation when an order-status message arrives for it. Only a
 * Message whose content is an OrderStatusMsg and whose target id equals the activity's targetId
 * triggers refreshOrderData; a null targetId and every other event are ignored.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.rongcloud.message.OrderStatusMsg;

import io.rong.imlib.model.Message;

/**
 * 会话页收到消息：对方发来的订单状态消息说明订单变了，重新取订单。
 */
final class MessageObserver implements EventObserver {

    private final ConversationActivity activity;

    MessageObserver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof Message) {
            Message message = (Message) event;
            if (message.getContent() instanceof OrderStatusMsg && activity.targetId != null
                    && activity.targetId.equals(message.getTargetId())) {
                activity.refreshOrderData();
            }
        }
    }
}
