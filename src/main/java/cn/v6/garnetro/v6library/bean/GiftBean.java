/*
 * Holds the fields of one gift message as plain mutable state, with one private field per value
 * and public accessors. No method here computes or checks anything: each setter stores its
 * argument as given, and each getter returns the stored value or reference. Numbers that are never
 * set stay at Java's defaults of 0 or false, and objects and strings stay null, so callers must
 * handle null on every reference getter. Some values only have setters and KeepBean only has a
 * getter, so a value can only move through this class in the direction its accessors allow.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * socket 收到的礼物消息
 */
public class GiftBean {

    /**
     * Plain int that defaults to 0, so an item that was never set can't be told apart from an
     * explicit zero.
     */
    private int item;
    private int typeId;
    private int fid;
    private int frid;
    private String from;
    /**
     * The setters for nickType and toNickType store the caller's object, not a copy, so later
     * changes to that object show up here.
     */
    private NickTypeInfoBean nickType;
    private NickTypeInfoBean toNickType;
    private String msg;
    private int groupnum;
    private int effect;
    private String giftLocation;
    /**
     * Defaults to false until setContinuous runs, and its getter uses the boolean isX form instead
     * of getX.
     */
    private boolean continuous;
    /**
     * Held as a long, so ids beyond the int limit of about 2.1 billion still fit without overflow.
     */
    private long countinueId;
    /**
     * Unlike isShowGiver, isTogether and isNaming, which are Strings, this flag is an int, so each
     * flag has to be compared in its own type: numbers with ==, Strings with equals.
     */
    private int isInventory;
    private int num;
    private int tid;
    private String to;
    private int trid;
    private String coin6Rank;
    private String newCoin6rank;
    private String coin6pic;
    private String newCoin6pic;
    /**
     * Also a long like countinueId and maxDuration, so large values such as millisecond counts fit
     * without overflow.
     */
    private long tm;
    private String showItem;
    private String toPic;
    private String byPic;
    private String isShowGiver;
    private String giftCoin;
    private int isSpecialNum;
    /**
     * The getter and setter pass this list reference straight through, so the bean and its callers
     * share one list.
     */
    private List<VapInfo> vapInfo;
    private String supremeMystery;
    private String toSupMystery;
    private int isShowGiftEffect;
    private int isShowGiftLog;
    private int giftTrayType;
    private String isTogether;
    private String isNaming;
    private String shape;
    /**
     * frameRate is text while maxDuration is a long, so any arithmetic combining them has to parse
     * frameRate first, and parsing throws on null or non-numeric text.
     */
    private String frameRate;
    private long maxDuration;
    private ColourfulNickInfoBean cnInfo;
    private ColourfulNickInfoBean toCnInfo;
    private String aiGiftPic;
    private String ai_id;
    private String subEffect;
    private KeepBean keep;
    private String bgPic;
    private String byName;
    private String propMsg;
    private String propType;
    private String toName;
    private String askId;
    /**
     * fb through armyBadgeUrl have setters but no getters in this class, so values can be stored
     * in them but not read back through its methods.
     */
    private String fb;
    private String router;
    private String routerName;
    /**
     * Declared without an element type, so the compiler doesn't check what the list holds, and a
     * reader has to cast each element.
     */
    private List prop;
    private String shineStar;
    private String armyBadge;
    private String armyBadgeUrl;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFrid() {
        return frid;
    }

    public void setFrid(int frid) {
        this.frid = frid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public NickTypeInfoBean getNickType() {
        return nickType;
    }

    public void setNickType(NickTypeInfoBean nickType) {
        this.nickType = nickType;
    }

    public NickTypeInfoBean getToNickType() {
        return toNickType;
    }

    public void setToNickType(NickTypeInfoBean toNickType) {
        this.toNickType = toNickType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public String getGiftLocation() {
        return giftLocation;
    }

    public void setGiftLocation(String giftLocation) {
        this.giftLocation = giftLocation;
    }

    /**
     * Returns false for a bean whose continuous value was never set, the same answer as an
     * explicit false.
     */
    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    /**
     * Returns 0 when no id was stored, so a caller can't tell an unset id from an id of zero.
     */
    public long getCountinueId() {
        return countinueId;
    }

    public void setCountinueId(long countinueId) {
        this.countinueId = countinueId;
    }

    public int getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public String getCoin6Rank() {
        return coin6Rank;
    }

    public void setCoin6Rank(String coin6Rank) {
        this.coin6Rank = coin6Rank;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public void setNewCoin6rank(String newCoin6rank) {
        this.newCoin6rank = newCoin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public void setCoin6pic(String coin6pic) {
        this.coin6pic = coin6pic;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public void setNewCoin6pic(String newCoin6pic) {
        this.newCoin6pic = newCoin6pic;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public String getShowItem() {
        return showItem;
    }

    public void setShowItem(String showItem) {
        this.showItem = showItem;
    }

    public String getToPic() {
        return toPic;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    public String getByPic() {
        return byPic;
    }

    public void setByPic(String byPic) {
        this.byPic = byPic;
    }

    /**
     * Returns a String flag that may be null, so comparing the literal first, as in
     * "x".equals(value), avoids a NullPointerException.
     */
    public String getIsShowGiver() {
        return isShowGiver;
    }

    public void setIsShowGiver(String isShowGiver) {
        this.isShowGiver = isShowGiver;
    }

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public int getIsSpecialNum() {
        return isSpecialNum;
    }

    public void setIsSpecialNum(int isSpecialNum) {
        this.isSpecialNum = isSpecialNum;
    }

    /**
     * Hands back the stored list itself: adding to or removing from it changes this bean. A null
     * result means nothing was set.
     */
    public List<VapInfo> getVapInfo() {
        return vapInfo;
    }

    /**
     * Keeps the caller's list rather than a copy, so edits the caller makes to that list later
     * also appear in this bean.
     */
    public void setVapInfo(List<VapInfo> vapInfo) {
        this.vapInfo = vapInfo;
    }

    public String getSupremeMystery() {
        return supremeMystery;
    }

    public void setSupremeMystery(String supremeMystery) {
        this.supremeMystery = supremeMystery;
    }

    public String getToSupMystery() {
        return toSupMystery;
    }

    public void setToSupMystery(String toSupMystery) {
        this.toSupMystery = toSupMystery;
    }

    public int getIsShowGiftEffect() {
        return isShowGiftEffect;
    }

    public void setIsShowGiftEffect(int isShowGiftEffect) {
        this.isShowGiftEffect = isShowGiftEffect;
    }

    public int getIsShowGiftLog() {
        return isShowGiftLog;
    }

    public void setIsShowGiftLog(int isShowGiftLog) {
        this.isShowGiftLog = isShowGiftLog;
    }

    public int getGiftTrayType() {
        return giftTrayType;
    }

    public void setGiftTrayType(int giftTrayType) {
        this.giftTrayType = giftTrayType;
    }

    public String getIsTogether() {
        return isTogether;
    }

    public void setIsTogether(String isTogether) {
        this.isTogether = isTogether;
    }

    public String getIsNaming() {
        return isNaming;
    }

    public void setIsNaming(String isNaming) {
        this.isNaming = isNaming;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * getCnInfo and getToCnInfo come before their setters, which follow KeepBean further down.
     * Member order has no effect in Java.
     */
    public ColourfulNickInfoBean getCnInfo() {
        return cnInfo;
    }

    public ColourfulNickInfoBean getToCnInfo() {
        return toCnInfo;
    }

    public String getAiGiftPic() {
        return aiGiftPic;
    }

    public void setAiGiftPic(String aiGiftPic) {
        this.aiGiftPic = aiGiftPic;
    }

    public String getAi_id() {
        return ai_id;
    }

    public void setAi_id(String ai_id) {
        this.ai_id = ai_id;
    }

    public String getSubEffect() {
        return subEffect;
    }

    public void setSubEffect(String subEffect) {
        this.subEffect = subEffect;
    }

    public KeepBean getKeep() {
        return keep;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public String getByName() {
        return byName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public String getPropMsg() {
        return propMsg;
    }

    public void setPropMsg(String propMsg) {
        this.propMsg = propMsg;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    /**
     * Nothing in this class reads fb back, so storing a value here only changes the field itself.
     */
    public void setFb(String fb) {
        this.fb = fb;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    /**
     * Accepts any List, including null; the stored reference is the caller's own list.
     */
    public void setProp(List prop) {
        this.prop = prop;
    }

    public void setShineStar(String shineStar) {
        this.shineStar = shineStar;
    }

    public void setArmyBadge(String armyBadge) {
        this.armyBadge = armyBadge;
    }

    public void setArmyBadgeUrl(String armyBadgeUrl) {
        this.armyBadgeUrl = armyBadgeUrl;
    }

    /**
     * A static nested class, so it can be created without a GiftBean instance. Nothing in it
     * assigns tmp_id, so tmp_id stays 0 unless reflection fills it.
     */
    public static class KeepBean {

        private int tmp_id;

        public int getTmp_id() {
            return tmp_id;
        }
    }

    public void setCnInfo(ColourfulNickInfoBean cnInfo) {
        this.cnInfo = cnInfo;
    }

    public void setToCnInfo(ColourfulNickInfoBean toCnInfo) {
        this.toCnInfo = toCnInfo;
    }

    /**
     * Replaces the whole nested object; after setKeep(null), getKeep returns null, so a chain like
     * getKeep().getTmp_id() must check for null first.
     */
    public void setKeep(KeepBean keep) {
        this.keep = keep;
    }
}
