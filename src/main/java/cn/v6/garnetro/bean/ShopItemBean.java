package cn.v6.garnetro.bean;

/**
 * 商城商品
 */
public class ShopItemBean {

    public static class Item {

        private String list;
        private String desc;

        public String getList() {
            return list;
        }

        public String getDesc() {
            return desc;
        }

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
