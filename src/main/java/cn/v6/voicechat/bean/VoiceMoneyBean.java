/*
 * Holds the strings coin and wealth with plain getters and setters, adding nothing else to
 * BaseBean.
 */
package cn.v6.voicechat.bean;

public class VoiceMoneyBean extends BaseBean {
    private String coin;
    private String wealth;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }
}
