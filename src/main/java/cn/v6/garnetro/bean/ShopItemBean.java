/*
 * Four Item slots z, h, g and yellowCard, each nesting a prop, a desc and a list of ItemDetails
 * with c and d strings.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 商城商品
 */
public class ShopItemBean {
    /**
     * 紫色VIP、黄金VIP、绿卡、黄卡
     */
    private Item z;
    /**
     * Each slot is independent and may be null when unfilled.
     */
    private Item h;
    private Item g;
    private Item yellowCard;

    public Item getZ() {
        return z;
    }

    public Item getH() {
        return h;
    }

    public Item getG() {
        return g;
    }

    public Item getYellowCard() {
        return yellowCard;
    }


    /**
     * Static nested Item; its list may be null, so check it before iterating.
     */
    public static class Item {

        private String prop;
        private List<ItemDetails> list;
        private String desc;

        public String getProp() {
            return prop;
        }

        public List<ItemDetails> getList() {
            return list;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * ItemDetails holds only read-only c and d strings.
         */
        public static class ItemDetails {

            private String c;
            private String d;

            public String getC() {
                return c;
            }

            public String getD() {
                return d;
            }
        }
    }
}
