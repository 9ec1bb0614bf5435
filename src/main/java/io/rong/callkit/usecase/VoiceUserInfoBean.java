/*
 * Holds the user data returned by the user-info request. Gson fills it by matching JSON keys to
 * these field names, so renaming a field stops that key from being read. A key missing from the
 * reply leaves its int field at 0 and its String field at null.
 */
package io.rong.callkit.usecase;

public class VoiceUserInfoBean {
    /**
     * The numeric fields are Java ints, so a JSON number outside the int range fails Gson parsing
     * of the whole reply.
     */
    private int gold;
    private int wealthrank;
    private String alias;
    private String picuser;
    /**
     * Kept as a String, matching the String that StatisticPositionUseCase.statisticPos sends under
     * the same speedPos form key.
     */
    private String speedPos;
    private int silver;
    private int voiceCoin6;
    private int coin6rank;
    private int diamonds;
    private int rid;
    private int uid;
    /**
     * An int rather than a boolean, so the reply must carry a number here; a JSON true or false
     * fails to parse into it.
     */
    private int isFans;

    public String getAlias() {
        return alias;
    }

    public int getCoin6rank() {
        return coin6rank;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getGold() {
        return gold;
    }

    public int getIsFans() {
        return isFans;
    }

    public String getPicuser() {
        return picuser;
    }

    public int getRid() {
        return rid;
    }

    public int getSilver() {
        return silver;
    }

    public String getSpeedPos() {
        return speedPos;
    }

    public int getUid() {
        return uid;
    }

    public int getVoiceCoin6() {
        return voiceCoin6;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoin6rank(int coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSilver(int silver) {
        this.silver = silver;
    }

    public void setSpeedPos(String speedPos) {
        this.speedPos = speedPos;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVoiceCoin6(int voiceCoin6) {
        this.voiceCoin6 = voiceCoin6;
    }

    public void setWealthrank(int wealthrank) {
        this.wealthrank = wealthrank;
    }
}
