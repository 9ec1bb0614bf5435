/*
 * Read-only order holder with no setters and no logic: each getter returns its field as received,
 * so even timestamp stays a string.
 */
package cn.v6.frameworks.recharge.bean;

/**
 * 服务端创建的充值订单：orderid，支付宝的订单串 payinfo，或微信支付的参数（partnerid 到 sign）
 */
public class RechargeOrderBean {

    private String orderid;
    private String payinfo;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderid() {
        return orderid;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
