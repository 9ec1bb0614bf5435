/*
 * Opens the reward detail page for a clicked reward message. The event must be an OrderRewardBean
 * and the tag must equal "onItemClick"; any other event on the bus is ignored.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.bean.OrderRewardBean;

/**
 * 会话里点了打赏消息（OrderAwardMsgProvider 以 "onItemClick" 发出）：打开打赏详情。
 */
final class OrderRewardObserver implements EventObserver {

    private final ConversationActivity activity;

    OrderRewardObserver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof OrderRewardBean && "onItemClick".equals(tag)) {
            OrderRewardDetailActivity.startActivity(activity, (OrderRewardBean) event);
        }
    }
}
