/*
 * Immutable roomId and int coinCount, both final and fixed by the constructor with no range check,
 * so zero or negative counts pass through.
 */
package cn.v6.garnetro.bean;

/**
 * 发红包的 socket 请求内容: roomId 为房间, coinCount 为六币数
 */
public class RedEnvelopeConvertBean {

    private final String roomId;
    private final int coinCount;

    public RedEnvelopeConvertBean(String roomId, int coinCount) {
        this.roomId = roomId;
        this.coinCount = coinCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getCoinCount() {
        return coinCount;
    }
}
