/*
 * A read-only row of the lottery list: every field is a String with a getter and no setter. ltm
 * holds seconds as text, and the adapter converts it to a number.
 */
package cn.v6.sixroom.lotterygame.bean;

/**
 * 一个正在抽奖的房间: 房间号, 主播, 奖品, 最快开奖的那个抽奖还剩的秒数
 */
public class LotteryingBean {

    private String rid;
    private String alias;
    private String picuser;
    private String title;
    private String ltm;

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getTitle() {
        return title;
    }

    public String getLtm() {
        return ltm;
    }
}
