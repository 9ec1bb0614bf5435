/*
 * Reads the right button text and reuses OrderLeftButtonClickListener.operate, so both buttons
 * share one text to method table.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import cn.v6.voicechat.bean.OrderButtonShowBean;
import cn.v6.voicechat.bean.VoiceOrderBean;

/**
 * 订单卡片的右按钮：按按钮上的字调用订单页对应的操作。
 */
final class OrderRightButtonClickListener implements View.OnClickListener {

    private final OrderAdapter adapter;
    private final OrderButtonShowBean buttonBean;
    private final VoiceOrderBean bean;

    OrderRightButtonClickListener(OrderAdapter adapter, OrderButtonShowBean buttonBean, VoiceOrderBean bean) {
        this.adapter = adapter;
        this.buttonBean = buttonBean;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Without a button bean the click is ignored.
        if (buttonBean != null) {
            OrderLeftButtonClickListener.operate(adapter, buttonBean.getRightButtonText(), bean);
        }
    }
}
