/*
 * Avatar entry of a voice room user. sid, avatar, alias and ga have getters only, while skill_num
 * and shengcoin also have setters, so those two can be updated after the object is built.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 语音房用户头像
 */
public class VoiceUseravatarBean {

    private String sid;
    private String avatar;
    private String alias;
    private String skill_num;
    private String shengcoin;
    private String ga;

    public String getSid() {
        return sid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAlias() {
        return alias;
    }

    public void setSkill_num(String skill_num) {
        this.skill_num = skill_num;
    }

    public String getShengcoin() {
        return shengcoin;
    }

    public void setShengcoin(String shengcoin) {
        this.shengcoin = shengcoin;
    }

    public String getGa() {
        return ga;
    }

    public String getSkill_num() {
        return skill_num;
    }
}
