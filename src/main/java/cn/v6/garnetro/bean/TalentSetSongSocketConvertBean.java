/*
 * Immutable value. All eight strings are fixed by the constructor and only read back through
 * getters, so an instance cannot change after it is built.
 */
package cn.v6.garnetro.bean;

/**
 * 点歌的 socket 请求内容: mscName 为歌名, uid/mid 为才艺的主播与编号, price 为六币价格, isMystery 为是否神秘人点歌, isYiYuan 为是否一元才艺
 */
public class TalentSetSongSocketConvertBean {

    private final String mscName;
    private final String mscFirst;
    private final String mscSecond;
    private final String uid;
    private final String mid;
    private final String price;
    private final String isMystery;
    private final String isYiYuan;

    /**
     * Arguments are stored in the order given, with no checks. Price and both flags stay strings.
     * Because all eight parameters share one type, swapping two arguments compiles and runs
     * without any error.
     */
    public TalentSetSongSocketConvertBean(String mscName, String mscFirst, String mscSecond, String uid, String mid, String price, String isMystery, String isYiYuan) {
        this.mscName = mscName;
        this.mscFirst = mscFirst;
        this.mscSecond = mscSecond;
        this.uid = uid;
        this.mid = mid;
        this.price = price;
        this.isMystery = isMystery;
        this.isYiYuan = isYiYuan;
    }

    public String getMscName() {
        return mscName;
    }

    public String getMscFirst() {
        return mscFirst;
    }

    public String getMscSecond() {
        return mscSecond;
    }

    public String getUid() {
        return uid;
    }

    public String getMid() {
        return mid;
    }

    public String getPrice() {
        return price;
    }

    public String getIsMystery() {
        return isMystery;
    }

    public String getIsYiYuan() {
        return isYiYuan;
    }
}
