/*
 * Four lists p, s, h and z of Item, each Item pairing a CarBean with a list of ItemDetails. The
 * car pictures are int values written later through setPictures, while carName and the lists are
 * read-only.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 商城座驾
 */
public class ShopItemCarBean {

    private List<Item> p;
    private List<Item> s;
    private List<Item> h;
    private List<Item> z;

    public List<Item> getP() {
        return p;
    }

    public List<Item> getS() {
        return s;
    }

    public List<Item> getH() {
        return h;
    }

    public List<Item> getZ() {
        return z;
    }

    public static class Item {

        private CarBean car;
        private List<ItemDetails> list;

        public CarBean getCar() {
            return car;
        }

        public List<ItemDetails> getList() {
            return list;
        }

        public static class ItemDetails {

            /**
             * c is the only field of this ItemDetails.
             */
            private String c;

            public String getC() {
                return c;
            }
        }

        /**
         * The four picture ints read 0 until setPictures runs, so a caller must call it before
         * using these getters to show images.
         */
        public static class CarBean {

            private int carLarge;
            private int carLogoLarge;
            private int car;
            private int carLogo;
            private String carName;

            public int getCarLarge() {
                return carLarge;
            }

            public int getCarLogoLarge() {
                return carLogoLarge;
            }

            public int getCar() {
                return car;
            }

            public int getCarLogo() {
                return carLogo;
            }

            public String getCarName() {
                return carName;
            }

            /**
             * 座驾图片是本地资源, 取回商品后填入
             */
            public void setPictures(int carLarge, int carLogoLarge, int car, int carLogo) {
                // All four values are replaced together in argument order carLarge, carLogoLarge,
                // car, carLogo; swapping two arguments stores them in the wrong fields with no
                // error.
                this.carLarge = carLarge;
                this.carLogoLarge = carLogoLarge;
                this.car = car;
                this.carLogo = carLogo;
            }
        }
    }
}
