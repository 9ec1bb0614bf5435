/*
 * Handles the order bar's button presses on the conversation page and receives the results of the
 * order operations it starts. Book, refund and comment open other screens, and accept calls the
 * engine directly with ORDEROPERATE_2. Every other status goes through a confirmation dialog that
 * is given this listener's engine. The engine was built with this object as its callback, so each
 * operation's result comes back here: success toasts the server content and refetches the order,
 * and failures go to the error helpers.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.OrderOperateEngine;
import cn.v6.voicechat.widget.OrderStatusView;

/**
 * 会话页订单条的按钮：预约（去下单）、接单、撤销/拒绝/完成（先确认）、退款（网页）、评价；
 * 订单操作的结果提示出来并重新取订单。
 */
final class OrderButtonListener implements OrderStatusView.ButtonListener, CallBack<ResponseBean> {

    private final ConversationActivity activity;
    private final OrderOperateEngine engine = new OrderOperateEngine(this);

    OrderButtonListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int buttonStatus, String buttonTexts) {
        switch (buttonStatus) {
            case OrderStatusView.BUTTON_BOOK:
                // Opens the place-order page for the order's tsid and skills, started for result
                // on the activity, so the result reaches the activity's onActivityResult.
                VoicePlaceAnOrderActivity.startActivityForResult(activity, activity.order.getTsid(), activity.order.getSkills());
                break;
            case OrderStatusView.BUTTON_ACCEPT:
                engine.operateOrder(UserInfoUtils.getLoginUID(), Provider.readEncpass(activity), activity.order.getOid(),
                        VoiceOrderActivity.ORDEROPERATE_2, "", "");
                break;
            case OrderStatusView.BUTTON_REFUND:
                // The refund page URL carries the order's oid and tsid as query parameters, and
                // the web page is started for result on the activity with request code 13.
                String url = "http://m.voice.example/yuliao/cancleapply?yav=1.1&type=0&oid=" + activity.order.getOid()
                        + "&sid=" + activity.order.getTsid();
                VoiceWebActivity.startVoiceWebActivityForResult(activity, activity.getString(R.string.voice_apply_refund), url, 13);
                break;
            case OrderStatusView.BUTTON_COMMENT:
                ConversationActivity.startAddComment(activity);
                break;
            default:
                // Revoke, refuse, complete and any other status end up here; this engine is passed
                // along, so the confirmed operation still reports back to this listener.
                ConversationActivity.showOrderConfirmDialog(activity, buttonStatus, engine);
                break;
        }
    }

    @Override
    public void handleInfo(ResponseBean bean) {
        ToastUtils.showToast(bean.getContent());
        activity.refreshOrderData();
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
