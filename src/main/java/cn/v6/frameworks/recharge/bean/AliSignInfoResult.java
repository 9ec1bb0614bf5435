/*
 * Holds the no-password signing result; only first can be written, and because it is transient it
 * is left out of Java serialization.
 */
package cn.v6.frameworks.recharge.bean;

/**
 * 支付宝小额免密支付的签约信息（paySign-getSignInfo.php）
 */
public class AliSignInfoResult {

    /**
     * "1" 已签约
     */
    private String is_signed_nopwd;

    /**
     * 是否进入页面时的首次查询（页面设置，不是接口字段）
     */
    public transient boolean first;

    public String getIs_signed_nopwd() {
        return is_signed_nopwd;
    }

    public boolean isFirst() {
        return first;
    }
}
