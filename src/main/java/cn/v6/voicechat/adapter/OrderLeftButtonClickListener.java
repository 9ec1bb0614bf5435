/*
 * Turns an order card button's text into an order page operation. The left listener passes the
 * left text to the static operate, which the right button listener also uses. operate maps the
 * text to a method name and hands it to OrderAdapter.invokeListener, together with the order
 * page's class name and the order bean.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import cn.v6.voicechat.activity.VoiceOrderActivity;
import cn.v6.voicechat.bean.OrderButtonShowBean;
import cn.v6.voicechat.bean.VoiceOrderBean;

/**
 * 订单卡片的左按钮：按按钮上的字调用订单页对应的操作。
 */
final class OrderLeftButtonClickListener implements View.OnClickListener {

    private final OrderAdapter adapter;
    private final OrderButtonShowBean buttonBean;
    private final VoiceOrderBean bean;

    OrderLeftButtonClickListener(OrderAdapter adapter, OrderButtonShowBean buttonBean, VoiceOrderBean bean) {
        this.adapter = adapter;
        this.buttonBean = buttonBean;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A card without a button bean ignores the click.
        if (buttonBean != null) {
            operate(adapter, buttonBean.getLeftButtonText(), bean);
        }
    }

    /**
     * 按钮文字（OrderStatusUtil 两张按钮表里的字）对应的 OnOrderOperateClickListener 方法
     */
    static void operate(OrderAdapter adapter, String text, VoiceOrderBean bean) {
        String method;
        // A null text becomes empty, which matches no case and returns; switching on a null String
        // would throw.
        switch (text == null ? "" : text) {
            // Texts can share a method: accepting an order and agreeing to a refund both map to
            // voicevAcceptOrder, and both kinds of refusal map to voiceRefuseOrder.
            case "接单":
            case "同意退款":
                method = "voicevAcceptOrder";
                break;
            case "拒绝":
            case "拒绝退款":
                method = "voiceRefuseOrder";
                break;
            case "取消订单":
                method = "userUndoOrder";
                break;
            case "撤销订单":
                method = "voiceActorUndoOrder";
                break;
            case "完成":
                method = "finishOrder";
                break;
            case "聊天":
                method = "vocieActorChat";
                break;
            case "评价":
                method = "orderComment";
                break;
            case "再次下单":
                method = "placeOrder";
                break;
            case "申请退款":
                method = "userApplyRefund";
                break;
            case "申诉":
                method = "userOrderAppeal";
                break;
            case "退款详情":
                method = "refundDetails";
                break;
            case "申诉详情":
                method = "orderAppealDetails";
                break;
            default:
                // Any text not listed makes the click do nothing, without an error.
                return;
        }
        OrderAdapter.invokeListener(adapter, VoiceOrderActivity.class.getName(), method, bean);
    }
}
