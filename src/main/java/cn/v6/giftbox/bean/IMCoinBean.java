/*
 * Immutable holder for one long balance value, set through the constructor.
 */
package cn.v6.giftbox.bean;

/**
 * 私信送礼后的六币余额
 */
public class IMCoinBean {

    private final long coin6;

    public IMCoinBean(long coin6) {
        this.coin6 = coin6;
    }

    public long getCoin6() {
        return coin6;
    }
}
