/*
 * Room chat message built on BaseMsg. It carries a from side (fid, frid, from, fpriv), a to side
 * (toid, torid, to, tpriv), content, a time and many display options. Several fields can only be
 * set (sf, historyMsg, hasPatBack, hasFollowBack, card_isFollow, color), and tm has two setters
 * but no getter. Nested Serializable types hold the socket contents, a pat type and a shout
 * payload.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

import java.util.Map;

import com.common.bus.BaseMsg;

/**
 * 房间聊天消息
 */
public class RoommsgBean extends BaseMsg {

    private String fid;
    private String fpriv;
    private String toid;
    private String tpriv;
    private String from;
    private String to;
    private String content;
    private boolean firstFans;
    /**
     * chatStyle and itemViewType are ints that read 0 until set; the class does not check them
     * against any set of styles.
     */
    private int chatStyle;
    /**
     * giftItemBean can be replaced through setGiftItemBean and is returned as stored.
     */
    private Gift giftItemBean;
    private String typeID;
    private String frid;
    /**
     * tm is stored as a String; the long overload of setTm converts to this form, and no getter
     * exposes it.
     */
    private String tm;
    private String torid;
    private String rid;
    private String sf;
    /**
     * rankFlag is a boolean kept apart from the rank text; setting one does not change the other.
     */
    private boolean rankFlag;
    private String rank;
    /**
     * supremeMystery and toSupMystery are read-only Strings for the from and to sides; the class
     * does not turn them into booleans.
     */
    private String supremeMystery;
    private String toSupMystery;
    private TUserInfo userInfo;
    private boolean headView;
    /**
     * headView and historyMsg are plain flags set from outside; historyMsg can be set but not read
     * through this class.
     */
    private boolean historyMsg;
    private Socket1230ContentBean socket1230ContentBean;
    private Socket1231ContentBean socket1231ContentBean;
    /**
     * hasPatBack, hasFollowBack and card_isFollow are write-only here: each has a setter and no
     * getter.
     */
    private boolean hasPatBack;
    private boolean hasFollowBack;
    private boolean card_isFollow;
    private int itemViewType;
    /**
     * releaseRollChat and rollChat are independent booleans; setting one never changes the other.
     */
    private boolean releaseRollChat;
    private PatBean patBean;
    private boolean rollChat;
    private String url;
    /**
     * roomInfo carries its own rid and uid, separate from this message's rid field.
     */
    private RoomInfo roomInfo;
    private String chatMode;
    private String acepartnerNum;
    private boolean share;
    /**
     * wealth is an int that defaults to 0, while shareNum beside it is a String.
     */
    private int wealth;
    private String shareNum;
    private String customRuid;
    private String color;
    private String redirect;
    private String socketMod;
    /**
     * module, socketMod, redirect, androidRoute and urlTarget are read-only Strings passed on as
     * received; none of them is parsed here.
     */
    private String module;
    private String fansCardName;
    private String publicChatStyle;
    private String androidRoute;
    /**
     * getImageBeans returns the stored map itself, which may be null, so callers check for null
     * before iterating.
     */
    private Map<String, String> imageBeans;
    private String urlTarget;
    private WholeShoutBean wholeShoutBean;
    /**
     * upLoad starts false and is changed only through setUpLoad.
     */
    private boolean upLoad;
    private String ticketPropUrl;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFpriv() {
        return fpriv;
    }

    public void setFpriv(String fpriv) {
        this.fpriv = fpriv;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getTpriv() {
        return tpriv;
    }

    public void setTpriv(String tpriv) {
        this.tpriv = tpriv;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFirstFans() {
        return firstFans;
    }

    public int getChatStyle() {
        return chatStyle;
    }

    public void setChatStyle(int chatStyle) {
        this.chatStyle = chatStyle;
    }

    public Gift getGiftItemBean() {
        return giftItemBean;
    }

    public void setGiftItemBean(Gift giftItemBean) {
        this.giftItemBean = giftItemBean;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    /**
     * 礼物消息的时间（秒）
     */
    public void setTm(long tm) {
        // Converts with String.valueOf and hands off to the String overload, so 1234L is stored as
        // "1234"; both overloads write the same field.
        setTm(String.valueOf(tm));
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTorid() {
        return torid;
    }

    public void setTorid(String torid) {
        this.torid = torid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public boolean isRankFlag() {
        return rankFlag;
    }

    public void setRankFlag(boolean rankFlag) {
        this.rankFlag = rankFlag;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSupremeMystery() {
        return supremeMystery;
    }

    public String getToSupMystery() {
        return toSupMystery;
    }

    public TUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isHeadView() {
        return headView;
    }

    public void setHeadView(boolean headView) {
        this.headView = headView;
    }

    public void setHistoryMsg(boolean historyMsg) {
        this.historyMsg = historyMsg;
    }

    public Socket1230ContentBean getSocket1230ContentBean() {
        return socket1230ContentBean;
    }

    public Socket1231ContentBean getSocket1231ContentBean() {
        return socket1231ContentBean;
    }

    public void setHasPatBack(boolean hasPatBack) {
        this.hasPatBack = hasPatBack;
    }

    public void setHasFollowBack(boolean hasFollowBack) {
        this.hasFollowBack = hasFollowBack;
    }

    public void setCard_isFollow(boolean card_isFollow) {
        this.card_isFollow = card_isFollow;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public boolean isReleaseRollChat() {
        return releaseRollChat;
    }

    public void setReleaseRollChat(boolean releaseRollChat) {
        this.releaseRollChat = releaseRollChat;
    }

    public PatBean getPatBean() {
        return patBean;
    }

    public boolean isRollChat() {
        return rollChat;
    }

    public void setRollChat(boolean rollChat) {
        this.rollChat = rollChat;
    }

    public String getUrl() {
        return url;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getChatMode() {
        return chatMode;
    }

    public String getAcepartnerNum() {
        return acepartnerNum;
    }

    public boolean isShare() {
        return share;
    }

    public int getWealth() {
        return wealth;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getCustomRuid() {
        return customRuid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getSocketMod() {
        return socketMod;
    }

    public String getModule() {
        return module;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public String getPublicChatStyle() {
        return publicChatStyle;
    }

    public String getAndroidRoute() {
        return androidRoute;
    }

    public Map<String, String> getImageBeans() {
        return imageBeans;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public WholeShoutBean getWholeShoutBean() {
        return wholeShoutBean;
    }

    public String getTicketPropUrl() {
        return ticketPropUrl;
    }

    public void setTicketPropUrl(String ticketPropUrl) {
        this.ticketPropUrl = ticketPropUrl;
    }

    public boolean isUpLoad() {
        return upLoad;
    }

    public void setUpLoad(boolean upLoad) {
        this.upLoad = upLoad;
    }

    /**
     * Holds a single showAdd flag that can be changed after the object is filled.
     */
    public static class Socket1230ContentBean implements Serializable {

        private boolean showAdd;

        public boolean isShowAdd() {
            return showAdd;
        }

        public void setShowAdd(boolean showAdd) {
            this.showAdd = showAdd;
        }
    }

    /**
     * Same showAdd flag as Socket1230ContentBean, plus a read-only unique String.
     */
    public static class Socket1231ContentBean implements Serializable {

        private boolean showAdd;
        private String unique;

        public boolean isShowAdd() {
            return showAdd;
        }

        public void setShowAdd(boolean showAdd) {
            this.showAdd = showAdd;
        }

        public String getUnique() {
            return unique;
        }
    }

    /**
     * Carries only a type String.
     */
    public static class PatBean implements Serializable {

        private String type;

        public String getType() {
            return type;
        }
    }

    /**
     * Shout payload with markPic, two names (alias and talias), a message, and an int width and
     * height that read 0 when absent.
     */
    public static class WholeShoutBean implements Serializable {

        private String markPic;
        private String talias;
        private int height;
        private String alias;
        private String msg;
        private int width;

        public String getMarkPic() {
            return markPic;
        }

        public String getTalias() {
            return talias;
        }

        public int getHeight() {
            return height;
        }

        public String getAlias() {
            return alias;
        }

        public String getMsg() {
            return msg;
        }

        public int getWidth() {
            return width;
        }
    }
}
