/*
 * The user-side button map. The superclass constructor first fills in the voice-actor labels, then
 * this constructor's put calls replace all fourteen statuses, STATUS_0 through STATUS_13, with the
 * user's labels.
 */
package cn.v6.voicechat.utils;

/**
 * 下单用户一方每个订单状态下的两个按钮（样式同声优一方）。完成的订单左边是评价，
 * 仍可退款时（canOp）OrderAdapter 改用服务中的按钮。
 */
class PlayerButtonShowMap extends ButtonShowTypeMap {

    PlayerButtonShowMap() {
        // Each call overwrites the entry that ButtonShowTypeMap put under the same status.
        put(OrderStatusUtil.STATUS_0, "取消订单", "聊天");
        put(OrderStatusUtil.STATUS_1, "取消订单", "聊天");
        put(OrderStatusUtil.STATUS_2, null, "再次下单");
        put(OrderStatusUtil.STATUS_3, null, "再次下单");
        put(OrderStatusUtil.STATUS_4, null, "再次下单");
        put(OrderStatusUtil.STATUS_5, null, "再次下单");
        put(OrderStatusUtil.STATUS_6, "申请退款", "聊天");
        // A finished order is the only one with a review button on the left.
        put(OrderStatusUtil.STATUS_7, "评价", "再次下单");
        put(OrderStatusUtil.STATUS_8, null, "退款详情");
        put(OrderStatusUtil.STATUS_9, null, "退款详情");
        // STATUS_10 is the only status that offers an appeal.
        put(OrderStatusUtil.STATUS_10, "申诉", "退款详情");
        put(OrderStatusUtil.STATUS_11, null, "申诉详情");
        put(OrderStatusUtil.STATUS_12, null, "申诉详情");
        put(OrderStatusUtil.STATUS_13, null, "申诉详情");
    }
}
