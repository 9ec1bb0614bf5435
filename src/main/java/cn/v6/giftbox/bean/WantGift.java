/*
 * Mutable public fields naming a gift and its page and cell in the gift box; the constructor
 * leaves coordinate false.
 */
package cn.v6.giftbox.bean;

/**
 * 礼物盒要定位的礼物: 礼物 id, 分区页 typePos, 分区内格子 giftPos; coordinate 为引导定位
 */
public class WantGift {

    public String giftId;
    public int typePos;
    public int giftPos;
    public String cid;
    public String aid;
    public boolean coordinate;

    public WantGift(String giftId, int typePos, int giftPos, String cid, String aid) {
        this.giftId = giftId;
        this.typePos = typePos;
        this.giftPos = giftPos;
        this.cid = cid;
        this.aid = aid;
    }
}
