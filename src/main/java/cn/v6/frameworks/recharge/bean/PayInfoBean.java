/*
 * Read-only page data with two nested holders. paytype stays the raw comma-separated string, and
 * no getter parses it or supplies a default. A missing list therefore comes back as null, and
 * BaseRechargeActivity checks for that before it shows the amounts.
 */
package cn.v6.frameworks.recharge.bean;

import java.util.List;

/**
 * 充值页的信息：可用的支付方式 paytype（如 "1,2"：1 微信，2 支付宝），充值金额列表 list，充值活动 payEventList
 */
public class PayInfoBean {

    private String paytype;
    private List<PriceBean> list;
    private List<PayEventBean> payEventList;

    public String getPaytype() {
        return paytype;
    }

    public List<PriceBean> getList() {
        return list;
    }

    public List<PayEventBean> getPayEventList() {
        return payEventList;
    }

    /**
     * 一档充值：money 元得 coin6 六币
     */
    public static class PriceBean {
        /**
         * money and coin6 stay strings; BaseRechargeActivity sends money unchanged as the order
         * amount.
         */
        private String money;
        private String coin6;

        public String getMoney() {
            return money;
        }

        public String getCoin6() {
            return coin6;
        }
    }

    /**
     * 充值活动：text 为活动名，urlh5 为活动页
     */
    public static class PayEventBean {
        private String text;
        private String urlh5;

        public String getText() {
            return text;
        }

        public String getUrlh5() {
            return urlh5;
        }
    }
}
