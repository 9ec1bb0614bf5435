package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 商城座驾
 */
public class ShopItemCarBean {

    private String p;
    private String s;
    private String h;
    private String z;

    public String getP() {
        return p;
    }

    public String getS() {
        return s;
    }

    public String getH() {
        return h;
    }

    public String getZ() {
        return z;
    }

    public static class Item {

        private CarBean car;
        private List<String> list;

        public CarBean getCar() {
            return car;
        }

        public List<String> getList() {
            return list;
        }

        public static class ItemDetails {

            private String c;

            public String getC() {
                return c;
            }
        }

        public static class CarBean {

            private String carLarge;
            private String carLogoLarge;
            private String car;
            private String carLogo;
            private String carName;

            public String getCarLarge() {
                return carLarge;
            }

            public String getCarLogoLarge() {
                return carLogoLarge;
            }

            public String getCar() {
                return car;
            }

            public String getCarLogo() {
                return carLogo;
            }

            public String getCarName() {
                return carName;
            }
        }
    }
}
