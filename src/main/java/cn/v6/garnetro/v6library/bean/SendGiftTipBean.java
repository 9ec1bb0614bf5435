/*
 * A read-only tip message with three text fields and an optional nested gift. There are no setters
 * or constructor arguments, so fields only get values through reflection-based filling such as
 * JSON mapping; otherwise they stay null.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 送礼提示
 */
public class SendGiftTipBean {

    private String subMsg;
    private String bubbleMsg;
    private Gift gift;
    private String msg;

    public String getSubMsg() {
        return subMsg;
    }

    public String getBubbleMsg() {
        return bubbleMsg;
    }

    public Gift getGift() {
        return gift;
    }

    public String getMsg() {
        return msg;
    }

    /** the gift the tip offers (its picture, price and id) */
    public static class Gift {
        private String icon;
        /**
         * The price is kept as text, so callers must parse it themselves before doing any
         * arithmetic.
         */
        private String price;
        private String propId;

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getPropId() {
            return propId;
        }
    }
}
