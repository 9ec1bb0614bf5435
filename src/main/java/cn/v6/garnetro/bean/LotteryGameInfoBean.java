/*
 * Groups option lists: item holds InfoItem entries, nums holds plain strings and type holds
 * InfoType entries. Each is null unless filled from outside.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 抽奖游戏信息
 */
public class LotteryGameInfoBean {

    private List<InfoItem> item;
    private List<String> nums;
    private List<InfoType> type;

    public List<InfoItem> getItem() {
        return item;
    }

    public List<String> getNums() {
        return nums;
    }

    public List<InfoType> getType() {
        return type;
    }

    /**
     * Static nested id and name pair with getters only.
     */
    public static class InfoType {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class InfoItem {

        private String id;
        private String price;
        private String name;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        /**
         * price is the only field in this file with a setter, so it alone can be changed after
         * creation.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }
    }
}
