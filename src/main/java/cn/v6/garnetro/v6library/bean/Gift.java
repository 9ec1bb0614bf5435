/*
 * Holds catalogue fields (pictures, price, animation paths, send options) next to per-send fields
 * (sender, receiver, rooms, count, time) in one mutable, serializable object. Most fields have a
 * getter, a setter or both, though some have only one, and many flags such as price, isLock and
 * msgnum are strings compared by text rather than numbers or booleans. clone() gives a shallow
 * copy: primitives and replaced references become independent, while nested objects such as spic,
 * mpic, the lists and the nickname objects stay shared with the original. log() prints a short
 * summary for log lines.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

import java.util.List;

/**
 * 礼物: 礼物配置中的礼物, 以及 socket 收到的送礼消息
 */
public class Gift implements Serializable, Cloneable {

    /**
     * tid, fid, frid, trid, typeId, num and groupnum are ints that read 0 when never set, so 0
     * cannot be told apart from a missing value.
     */
    private int tid;
    /**
     * Resource path paired with an md5 string in mobilenewpathmd5; both have a getter and a
     * setter.
     */
    private String mobilenewpath;
    private int num;
    /**
     * spic and mpic each bundle img, img2x and img3x paths; only mpic has a setter, and clone()
     * shares both Pic objects.
     */
    private Pic spic;
    private Pic mpic;
    private String from;
    private String to;
    /**
     * price is text with a getter and setter, while priceValue below is a separate long with a
     * getter only; setPrice changes the text alone.
     */
    private String price;
    private int typeId;
    /**
     * Selection flag, false until setSelected(true); foldSelect below is a separate flag with its
     * own setter.
     */
    private boolean selected;
    private int fid;
    private int frid;
    private int trid;
    /**
     * long time value that reads 0 when never set; log() prints it as a plain number.
     */
    private long tm;
    private String fpriv;
    private String tpriv;
    private long priceValue;
    private String giftUrl;
    private String title;
    private String cid;
    private boolean foldSelect;
    /**
     * isLock, isGiftFold and most other is- fields are strings, not booleans, so compare their
     * text; isGiftFold has no setter.
     */
    private String isLock;
    private String id;
    private String isGiftFold;
    private String aid;
    /**
     * Public int with no accessors, read and written directly as a field; 0 by default.
     */
    public int stockNum;
    /**
     * 礼物盒收起的规则: 2 送出(H5 页)后总是收起, 1 不收起, 0 价格达到阈值时收起
     */
    private int isPutAway;
    /**
     * 需要留言的礼物弹出哪种输入框: 2 与 3 为冠名框, 其余为文字框
     */
    private String msgflagType;
    /**
     * H5 页指定的送出数量(礼物盒内选中时用), 以及格子上"赠送"送出的数量
     */
    private int h5SendNum;
    /**
     * Independent of h5SendNum above, so setting one leaves the other unchanged; this one has both
     * getter and setter.
     */
    private int itemH5SendNum;
    private String intro;
    private String introtype;
    private String introh5;
    private String uids;
    private long second;
    private String introH5;
    private String allInText;
    /**
     * getSendNumList returns the stored list itself, null when absent; after clone() the copy and
     * the original share it, so editing it affects both.
     */
    private List<SendNum> sendNumList;
    /**
     * Has getter and setter; which input box it leads to follows msgflagType, which has only a
     * getter.
     */
    private String msgflag;
    private boolean popH5;
    private String type;
    private String gtype;
    /**
     * Boolean with a getter only, false when never set.
     */
    private boolean showCoolEffect;
    /**
     * giftRoomMsgState, giftFloatState and giftShapeState are read-only strings that stay null
     * when absent.
     */
    private String giftRoomMsgState;
    private String giftFloatState;
    private String giftShapeState;
    private String isShowGiver;
    /**
     * int flag with only a getter, 0 when never set.
     */
    private int isContinueHide;
    private String h5Url;
    private int displayType;
    private String isPopH5;
    private int numGiftType;
    /**
     * Boolean with getter and setter, false by default.
     */
    private boolean prop;
    private String animType;
    private String introurl;
    private String giftCoin6rank;
    private String msgnum;
    private String anipic;
    private String anigift;
    private String anigiftmd5;
    private String mobilenewpathmd5;
    /**
     * lottieJsonPath, lottieImagesPath, svgaPath and lottieUrl each have a getter and setter and
     * stay null when absent, so a null value shows that resource was not given.
     */
    private String lottieJsonPath;
    private String lottieImagesPath;
    private String svgaPath;
    private String sort;
    private String discount;
    private String openflag;
    private String sendBtnText;
    private int item;
    private String bgPic;
    private String propMsg;
    private String propType;
    /**
     * toName and byName are text with getters and setters and are replaced per object, so a clone
     * can take its own names.
     */
    private String toName;
    private String byName;
    private String lottieUrl;
    private NickTypeInfoBean nickType;
    private NickTypeInfoBean toNickType;
    private String msg;
    private int groupnum;
    private int effect;
    private String giftLocation;
    private boolean continuous;
    private long countinueId;
    private int isInventory;
    private String coin6Rank;
    private String newCoin6rank;
    private String coin6pic;
    private String newCoin6pic;
    private String showItem;
    private String toPic;
    private String byPic;
    private String giftCoin;
    private int isSpecialNum;
    /**
     * setVapInfo stores the given list itself, not a copy, and clone() shares it too, so later
     * edits to that list show in every holder.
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
    private String frameRate;
    private long maxDuration;
    /**
     * cnInfo and toCnInfo are ColourfulNickInfoBean objects that clone() shares between copies.
     */
    private ColourfulNickInfoBean cnInfo;
    private ColourfulNickInfoBean toCnInfo;
    private String subEffect;
    private String askId;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getMobilenewpath() {
        return mobilenewpath;
    }

    public void setMobilenewpath(String mobilenewpath) {
        this.mobilenewpath = mobilenewpath;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is a primitive, so setting it on a clone changes only the copy.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public Pic getSpic() {
        return spic;
    }

    public Pic getMpic() {
        return mpic;
    }

    public void setMpic(Pic mpic) {
        this.mpic = mpic;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Replaces only this object's reference, so a clone can get its own sender without touching
     * the original.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public String getFpriv() {
        return fpriv;
    }

    public String getTpriv() {
        return tpriv;
    }

    public long getPriceValue() {
        return priceValue;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isFoldSelect() {
        return foldSelect;
    }

    public void setFoldSelect(boolean foldSelect) {
        this.foldSelect = foldSelect;
    }

    public int getIsPutAway() {
        return isPutAway;
    }

    public String getMsgflagType() {
        return msgflagType;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public String getSendBtnText() {
        return sendBtnText;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getAnimType() {
        return animType;
    }

    public boolean isProp() {
        return prop;
    }

    public void setH5SendNum(int h5SendNum) {
        this.h5SendNum = h5SendNum;
    }

    public int getItemH5SendNum() {
        return itemH5SendNum;
    }

    public void setItemH5SendNum(int itemH5SendNum) {
        this.itemH5SendNum = itemH5SendNum;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getMobilenewpathmd5() {
        return mobilenewpathmd5;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsGiftFold() {
        return isGiftFold;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntrotype(String introtype) {
        this.introtype = introtype;
    }

    public void setIntroh5(String introh5) {
        this.introh5 = introh5;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public String getIntroH5() {
        return introH5;
    }

    public String getAllInText() {
        return allInText;
    }

    public List<SendNum> getSendNumList() {
        return sendNumList;
    }

    public String getMsgflag() {
        return msgflag;
    }

    public void setMsgflag(String msgflag) {
        this.msgflag = msgflag;
    }

    public boolean isPopH5() {
        return popH5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public boolean isShowCoolEffect() {
        return showCoolEffect;
    }

    public String getGiftRoomMsgState() {
        return giftRoomMsgState;
    }

    public String getGiftFloatState() {
        return giftFloatState;
    }

    public String getGiftShapeState() {
        return giftShapeState;
    }

    public String getIsShowGiver() {
        return isShowGiver;
    }

    public void setIsShowGiver(String isShowGiver) {
        this.isShowGiver = isShowGiver;
    }

    public int getIsContinueHide() {
        return isContinueHide;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setIsPopH5(String isPopH5) {
        this.isPopH5 = isPopH5;
    }

    public void setNumGiftType(int numGiftType) {
        this.numGiftType = numGiftType;
    }

    public void setProp(boolean prop) {
        this.prop = prop;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }

    public void setIntrourl(String introurl) {
        this.introurl = introurl;
    }

    public void setGiftCoin6rank(String giftCoin6rank) {
        this.giftCoin6rank = giftCoin6rank;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public void setAnipic(String anipic) {
        this.anipic = anipic;
    }

    public String getAnigift() {
        return anigift;
    }

    public void setAnigift(String anigift) {
        this.anigift = anigift;
    }

    public void setAnigiftmd5(String anigiftmd5) {
        this.anigiftmd5 = anigiftmd5;
    }

    public void setMobilenewpathmd5(String mobilenewpathmd5) {
        this.mobilenewpathmd5 = mobilenewpathmd5;
    }

    public String getLottieJsonPath() {
        return lottieJsonPath;
    }

    public void setLottieJsonPath(String lottieJsonPath) {
        this.lottieJsonPath = lottieJsonPath;
    }

    public String getLottieImagesPath() {
        return lottieImagesPath;
    }

    public void setLottieImagesPath(String lottieImagesPath) {
        this.lottieImagesPath = lottieImagesPath;
    }

    public String getSvgaPath() {
        return svgaPath;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOpenflag(String openflag) {
        this.openflag = openflag;
    }

    public void setSendBtnText(String sendBtnText) {
        this.sendBtnText = sendBtnText;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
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

    public String getByName() {
        return byName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setNickType(NickTypeInfoBean nickType) {
        this.nickType = nickType;
    }

    public void setToNickType(NickTypeInfoBean toNickType) {
        this.toNickType = toNickType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setGiftLocation(String giftLocation) {
        this.giftLocation = giftLocation;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public void setCountinueId(long countinueId) {
        this.countinueId = countinueId;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }

    public void setCoin6Rank(String coin6Rank) {
        this.coin6Rank = coin6Rank;
    }

    public void setNewCoin6rank(String newCoin6rank) {
        this.newCoin6rank = newCoin6rank;
    }

    public void setCoin6pic(String coin6pic) {
        this.coin6pic = coin6pic;
    }

    public void setNewCoin6pic(String newCoin6pic) {
        this.newCoin6pic = newCoin6pic;
    }

    public void setShowItem(String showItem) {
        this.showItem = showItem;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    public void setByPic(String byPic) {
        this.byPic = byPic;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public void setIsSpecialNum(int isSpecialNum) {
        this.isSpecialNum = isSpecialNum;
    }

    public List<VapInfo> getVapInfo() {
        return vapInfo;
    }

    public void setVapInfo(List<VapInfo> vapInfo) {
        this.vapInfo = vapInfo;
    }

    public void setSupremeMystery(String supremeMystery) {
        this.supremeMystery = supremeMystery;
    }

    public void setToSupMystery(String toSupMystery) {
        this.toSupMystery = toSupMystery;
    }

    public void setIsShowGiftEffect(int isShowGiftEffect) {
        this.isShowGiftEffect = isShowGiftEffect;
    }

    public void setIsShowGiftLog(int isShowGiftLog) {
        this.isShowGiftLog = isShowGiftLog;
    }

    public void setGiftTrayType(int giftTrayType) {
        this.giftTrayType = giftTrayType;
    }

    public void setIsTogether(String isTogether) {
        this.isTogether = isTogether;
    }

    public void setIsNaming(String isNaming) {
        this.isNaming = isNaming;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setCnInfo(ColourfulNickInfoBean cnInfo) {
        this.cnInfo = cnInfo;
    }

    public void setToCnInfo(ColourfulNickInfoBean toCnInfo) {
        this.toCnInfo = toCnInfo;
    }

    public void setSubEffect(String subEffect) {
        this.subEffect = subEffect;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    /**
     * 日志用的礼物描述
     */
    public String log() {
        // Prints only id, title, num, typeId, fid, from, to and tm: with id "12", title "Rose",
        // num 1 and the rest unset it gives Gift{id=12, title=Rose, num=1, typeId=0, fid=0,
        // from=null, to=null, tm=0}.
        return "Gift{id=" + id + ", title=" + title + ", num=" + num + ", typeId=" + typeId
                + ", fid=" + fid + ", from=" + from + ", to=" + to + ", tm=" + tm + "}";
    }

    public void setFpriv(String fpriv) {
        this.fpriv = fpriv;
    }

    public void setTpriv(String tpriv) {
        this.tpriv = tpriv;
    }

    /**
     * 浅拷贝：一条送礼消息在副本上填自己的数量、送礼人等，不动礼物表里的那份
     */
    @Override
    public Gift clone() throws CloneNotSupportedException {
        // super.clone() copies each field value, so primitives and later setter calls are
        // independent per copy, but String, Pic, List and nickname objects are the same instances;
        // changing num or from on the copy leaves the original alone, while editing sendNumList or
        // calling setImg on a shared Pic changes both. Gift implements Cloneable, so Object.clone
        // does not throw CloneNotSupportedException here.
        return (Gift) super.clone();
    }

    /**
     * Holds img, img2x and img3x paths and is Serializable so it can be stored along with the
     * Gift; a getter returns null for any path not given.
     */
    public static class Pic implements Serializable {

        private String img;
        private String img2x;
        private String img3x;

        public String getImg() {
            return img;
        }

        public String getImg2x() {
            return img2x;
        }

        public String getImg3x() {
            return img3x;
        }

        /**
         * Only writable Pic field; because clone() shares Pic objects, setImg through a copy
         * changes the original gift's picture as well.
         */
        public void setImg(String img) {
            this.img = img;
        }
    }
}
