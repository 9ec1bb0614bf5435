/*
 * Maps each order status string to the voice actor's two button labels. Every entry shares the
 * same styling: outlined on the left and red on the right. A null label means that button is
 * hidden. PlayerButtonShowMap reuses the put helper and overwrites these entries.
 */
package cn.v6.voicechat.utils;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.OrderButtonShowBean;

import java.util.HashMap;

/**
 * 声优（订单的 tsid）一方每个订单状态下的两个按钮：左边是次要操作（描边），右边是主要操作（红底）；
 * 没有字的按钮不显示。按钮上的字决定点击后做什么（OrderAdapter 的按钮监听）。
 */
class ButtonShowTypeMap extends HashMap<String, OrderButtonShowBean> {

    ButtonShowTypeMap() {
        // Left then right label. For example, a new order (STATUS_0) shows "拒绝" on the left and
        // "接单" on the right.
        put(OrderStatusUtil.STATUS_0, "拒绝", "接单");
        put(OrderStatusUtil.STATUS_1, "撤销订单", "完成");
        put(OrderStatusUtil.STATUS_2, null, "聊天");
        put(OrderStatusUtil.STATUS_3, null, "聊天");
        put(OrderStatusUtil.STATUS_4, null, "聊天");
        put(OrderStatusUtil.STATUS_5, null, "聊天");
        put(OrderStatusUtil.STATUS_6, "聊天", "完成");
        put(OrderStatusUtil.STATUS_7, null, "聊天");
        put(OrderStatusUtil.STATUS_8, "拒绝退款", "同意退款");
        put(OrderStatusUtil.STATUS_9, null, "退款详情");
        put(OrderStatusUtil.STATUS_10, null, "退款详情");
        put(OrderStatusUtil.STATUS_11, null, "申诉详情");
        put(OrderStatusUtil.STATUS_12, null, "申诉详情");
        put(OrderStatusUtil.STATUS_13, null, "申诉详情");
    }

    /**
     * Final so the constructor calls cannot reach a subclass override. Only the two texts vary
     * between entries; colours and backgrounds are fixed.
     */
    final void put(String status, String left, String right) {
        OrderButtonShowBean bean = new OrderButtonShowBean();
        bean.setLeftButtonText(left);
        bean.setLeftButtonTextColor(R.color.voice_text_color_3);
        bean.setLeftButtonBackground(R.drawable.voice_shape_black_selector);
        bean.setRightButtonText(right);
        bean.setRightButtonTextColor(R.color.white);
        bean.setRightButtonBackground(R.drawable.voice_gradient_red_selector);
        // HashMap.put replaces any existing entry for the same status.
        put(status, bean);
    }
}
