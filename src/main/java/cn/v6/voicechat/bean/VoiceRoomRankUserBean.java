/*
 * One ranked user in a room contribution list, with every value a string. money stays text, so
 * sorting rows needs parsing first; comparing the strings directly puts "9" after "10".
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间贡献榜上的一个用户：rid、昵称、头像与贡献值。
 */
public class VoiceRoomRankUserBean implements Serializable {
    private String rid;
    private String alias;
    private String userpic;
    private String money;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
