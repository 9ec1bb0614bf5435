/*
 * Read-only status of one order; isPaid calls equals on the constant, so a null status counts as
 * unpaid.
 */
package cn.v6.frameworks.recharge.bean;

/**
 * 充值订单的状态（服务端查询的结果）：status "1" 已支付，"0" 未支付；msg 为服务端的说明
 */
public class OrderStatusBean {

    /**
     * isPaid matches status against this value exactly, so "01" or " 1" counts as unpaid.
     */
    public static final String STATUS_PAID = "1";

    private String orderid;
    private String status;
    private String msg;

    public String getOrderid() {
        return orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isPaid() {
        return STATUS_PAID.equals(status);
    }
}
