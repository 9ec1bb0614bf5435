/*
 * A plain mutable holder for one gift-sending request. A caller fills it field by field through
 * the setters, and later code reads the same values back through the getters. No setter checks or
 * changes its value, so what is stored is exactly what was passed in.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 送礼请求
 */
public class SendGiftBean {

    /**
     * All String fields start as null and stay null until their setter is called, so readers must
     * handle null for any field the caller skipped.
     */
    private String rid;
    private String giftId;
    private String text;
    /**
     * num and stockTag are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int num;
    private int stockTag;
    private String tid;
    private String enounce;
    private String extra;
    private String aid;
    /**
     * 礼物所在的礼物盒分区名称(统计用)
     */
    private String ve_gift_type;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStockTag(int stockTag) {
        this.stockTag = stockTag;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setEnounce(String enounce) {
        this.enounce = enounce;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
    public String getRid() {
        return rid;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getText() {
        return text;
    }

    public int getNum() {
        return num;
    }

    public int getStockTag() {
        return stockTag;
    }

    public String getTid() {
        return tid;
    }

    public String getEnounce() {
        return enounce;
    }

    public String getExtra() {
        return extra;
    }

    public String getAid() {
        return aid;
    }

    public String getVe_gift_type() {
        return ve_gift_type;
    }

    public void setVe_gift_type(String ve_gift_type) {
        this.ve_gift_type = ve_gift_type;
    }
}
