/*
 * Lists the choices for handing out group welfare: the available gifts as GiftInfo entries,
 * numList of share counts, and tmList of durations. The three lists are independent, and each may
 * be null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发福利的可选礼物、份数与时长
 */
public class GroupWelfareConfigBean implements Serializable {
    private List<GiftInfo> itemList;
    private List<Integer> numList;
    /**
     * numList and tmList hold boxed Integer values, so any element may be null, and unboxing it
     * without a check throws NullPointerException.
     */
    private List<Integer> tmList;

    public List<GiftInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<GiftInfo> itemList) {
        this.itemList = itemList;
    }

    public List<Integer> getNumList() {
        return numList;
    }

    public void setNumList(List<Integer> numList) {
        this.numList = numList;
    }

    public List<Integer> getTmList() {
        return tmList;
    }

    public void setTmList(List<Integer> tmList) {
        this.tmList = tmList;
    }

    /**
     * 福利礼物
     */
    public static class GiftInfo implements Serializable {
        private String itemid;
        private String title;
        /**
         * price is a boxed Integer and may be null, so check it before unboxing it for arithmetic.
         */
        private Integer price;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }
    }
}
