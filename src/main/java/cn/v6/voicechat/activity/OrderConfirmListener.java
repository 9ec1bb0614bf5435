/*
 * Turns a confirmed order-bar action into an order operation. The button type selects the
 * operation code, and the request goes through the engine supplied by the caller, so its result
 * reaches whoever owns that engine.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.engine.OrderOperateEngine;
import cn.v6.voicechat.widget.OrderStatusView;

/**
 * 会话页订单操作的确认：撤销（用户撤单 1，声优撤单 8）、拒绝（3）、完成（12）。
 */
final class OrderConfirmListener implements DialogUtils.DialogListener {

    private final ConversationActivity activity;
    private final int type;
    private final OrderOperateEngine engine;

    OrderConfirmListener(ConversationActivity activity, int type, OrderOperateEngine engine) {
        this.activity = activity;
        this.type = type;
        this.engine = engine;
    }

    @Override
    public void positive(int id) {
        int act;
        if (type == OrderStatusView.BUTTON_REVOKE) {
            // The revoke code depends on who cancels: if the logged-in sid equals the order's
            // tsid, ORDEROPERATE_8 is sent, otherwise ORDEROPERATE_1.
            boolean actor = VoiceUserInfoUtils.getLoginSid().equals(activity.order.getTsid());
            act = actor ? VoiceOrderActivity.ORDEROPERATE_8 : VoiceOrderActivity.ORDEROPERATE_1;
        } else if (type == OrderStatusView.BUTTON_REFUSE) {
            act = VoiceOrderActivity.ORDEROPERATE_3;
        } else {
            act = VoiceOrderActivity.ORDEROPERATE_12;
        }
        engine.operateOrder(UserInfoUtils.getLoginUID(), Provider.readEncpass(activity), activity.order.getOid(),
                act, "", "");
    }

    @Override
    public void negative(int id) {
    }
}
