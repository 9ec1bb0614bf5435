/*
 * Holds the page and source state that statistic events carry. Instance setters record the current
 * and previous page, where the user came from, room and recharge sources, and several flags.
 * snapshot gathers most of these into an ordered map, which StatisticManager.track appends to each
 * event line. Setters pass strings through nonNull, so the instance string fields stay non-null
 * and getters that join them never print null. The public static fields are written directly by
 * callers; getHomeTypePage, getHomeFromPageModule, getFromRecid and snapshot read them.
 */
package cn.v6.garnetro.v6library.statistic;

import android.text.TextUtils;

/**
 * 统计用的页面与来源状态：当前页面、进入房间的来源页面与模块、充值来源等。
 * 页面切换时写入，发统计事件时读出。
 */
public class StatisticValue {

    /** 大厅当前选中的标签位置 */
    public static int TITLE_TAB = 0;
    /** 大厅首页的标签模块 */
    public static String homeTagModule = "";
    /** 大厅音乐页的标签模块 */
    public static String musicTagModule = "";
    /** 进入房间时推荐的 recid */
    public static String ROOM_FROM_RECID = "";
    /** 通过返回键离开房间 */
    public static boolean onKeyBackRoom = false;

    /**
     * Indexed by TITLE_TAB in getHomeTypePage; ten entries, so tab positions 0 to 9 map here.
     */
    private static final String[] HOME_TYPE_PAGES = {"hot", "location", "u0", "u1", "u2", "u3", "male", "mlive", "u7", "six_live"};

    private static final StatisticValue INSTANCE = new StatisticValue();

    /**
     * Starts empty; setCurrentPage moves the old value into lastPage only when the page really
     * changes.
     */
    private String currentPage = "";
    private String lastPage = "";
    private String fromPage = "";
    private String fromModule = "";
    private String roomFromPage = "";
    private String roomFromModule = "";
    private String roomModule = "";
    private String roomGiftModule = "";
    private String enterRoomSource = "";
    private String homeEffectModule = "";
    private String homeFromModule = "";
    private String imFromPageModule = "";
    private String videoLoveFromModule = "";
    private String rechargePage = "";
    private String rechargeModule = "";
    private String registerPage = "";
    private String registerModule = "";
    private String loginFrom = "";
    private String pagecode = "";
    private String datamini_extras = "";
    private String watchid = "";
    private String liveId = "";
    private boolean deepLinkFlag;
    private boolean fromIMShareRoom;
    private boolean isClickBackByRoom;
    private boolean isRoomClickInfo;
    private boolean showVideoActivety;
    private int bottomTitleIndex;

    private StatisticValue() {
    }

    public static StatisticValue getInstance() {
        return INSTANCE;
    }

    /**
     * Maps null to an empty string so joined keys such as page_module stay printable.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String page) {
        // Setting the same page twice keeps lastPage at the page before it. The comparison uses
        // the raw argument, so null against an empty current page counts as a change and moves the
        // empty value into lastPage.
        if (!TextUtils.equals(currentPage, page)) {
            lastPage = currentPage;
        }
        currentPage = nonNull(page);
    }

    /**
     * 回到某页面（如从房间内的弹窗返回）
     */
    public void resumeCurrentPage(String page) {
        setCurrentPage(page);
    }

    public void resumeCurrentPageOfRadio() {
        setCurrentPage("radio");
    }

    public void setCurrentPageOfFind(String page) {
        setCurrentPage(page);
    }

    public void setCurrentPageOfLiveRoom() {
        setCurrentPage("room");
    }

    public void setCurrentPageOfMvideo() {
        setCurrentPage("mvideo");
    }

    /**
     * personRadio picks personal_radio, otherwise radio; both go through setCurrentPage, so
     * lastPage follows them too.
     */
    public void setCurrentPageOfVoiceRoom(boolean personRadio) {
        setCurrentPage(personRadio ? "personal_radio" : "radio");
    }

    /**
     * 大厅当前标签对应的页面类型
     */
    public String getHomeTypePage() {
        // Negative or too-large positions fall back to index. For example, TITLE_TAB 3 gives u3
        // and TITLE_TAB 10 gives index.
        return TITLE_TAB >= 0 && TITLE_TAB < HOME_TYPE_PAGES.length ? HOME_TYPE_PAGES[TITLE_TAB] : "index";
    }

    public int getBottomTitleIndex() {
        return bottomTitleIndex;
    }

    public void setFromPageModule(String page, String module) {
        fromPage = nonNull(page);
        fromModule = nonNull(module);
    }

    public String getFromPageModule() {
        // Joins with an underscore even when a part is empty; page home with no module gives
        // home_.
        return fromPage + "_" + fromModule;
    }

    public String getFromPageId() {
        return fromPage;
    }

    public String getFromRecid() {
        return ROOM_FROM_RECID;
    }

    public String getHomeFromPageModule() {
        // Combines the tab's page type with the static homeTagModule; tab 0 with tag music gives
        // hot_music.
        return getHomeTypePage() + "_" + homeTagModule;
    }

    /**
     * 二级标签的模块名
     */
    public String parseSecondTagModule(String type, String key) {
        return nonNull(type) + "_" + nonNull(key);
    }

    public String getHomeFromMoudle() {
        return homeFromModule;
    }

    public String getHomeEffectModule() {
        return homeEffectModule;
    }

    public void setHomeEffectModule(String module) {
        homeEffectModule = nonNull(module);
        // The same value becomes the home-from module, so getHomeFromMoudle returns whatever was
        // last passed here.
        homeFromModule = homeEffectModule;
    }

    /**
     * 进入房间的来源页面与模块
     */
    public void setRoomFromPageModule(String page, String module) {
        roomFromPage = nonNull(page);
        roomFromModule = nonNull(module);
    }

    public void setFromRoomPageModule(String page, String module) {
        setRoomFromPageModule(page, module);
    }

    public String getRoomFromPage() {
        return roomFromPage;
    }

    public String getRoomFromModule() {
        return roomFromModule;
    }

    public String getRoomFromPageModule() {
        return roomFromPage + "_" + roomFromModule;
    }

    /**
     * Built from roomModule, not from the room source fields, so it names the module inside the
     * room.
     */
    public String getFromRoomPageModule() {
        return "room_" + roomModule;
    }

    public void setRoomFromInstall() {
        // Sets install as both page and module, so getRoomFromPageModule then returns
        // install_install.
        setRoomFromPageModule("install", "install");
    }

    public String getRoomModule() {
        return roomModule;
    }

    public void setRoomModule(String module) {
        roomModule = nonNull(module);
    }

    public String getRoomGiftModule() {
        // An empty value falls back to fgift. Among the shown setters, only
        // setRechargeCurrentModule writes this field.
        return TextUtils.isEmpty(roomGiftModule) ? "fgift" : roomGiftModule;
    }

    public String getRoomPageId() {
        return "room";
    }

    public String getEnterRoomSource() {
        return enterRoomSource;
    }

    public void setEnterRoomSource(String source) {
        enterRoomSource = nonNull(source);
    }

    public void setIMFromPageModule(String module) {
        imFromPageModule = nonNull(module);
        // Also overwrites the room source with page im; module chat makes getRoomFromPageModule
        // return im_chat.
        setRoomFromPageModule("im", imFromPageModule);
    }

    public void setVideoLoveFromModule(String module) {
        videoLoveFromModule = nonNull(module);
    }

    /**
     * 相亲列表的模块：来源模块加列表类型
     */
    public String getVideoLoveModule(int type) {
        // With no source module set and type 2, the result is videolove_2.
        return (TextUtils.isEmpty(videoLoveFromModule) ? "videolove" : videoLoveFromModule) + "_" + type;
    }

    public void setRechargePageModule(String page, String module) {
        rechargePage = nonNull(page);
        rechargeModule = nonNull(module);
    }

    public void setRechargeCurrentModule(String module) {
        // Copies the current page at call time, not a later one.
        rechargePage = currentPage;
        rechargeModule = nonNull(module);
        // The recharge module also becomes the room gift module, which getRoomGiftModule returns
        // instead of fgift unless it is empty.
        roomGiftModule = rechargeModule;
    }

    public String getRechargePageId() {
        // An empty recharge page falls back to the current page at read time.
        return TextUtils.isEmpty(rechargePage) ? currentPage : rechargePage;
    }

    public void setFromRegisterPageModule(String page, String module) {
        registerPage = nonNull(page);
        registerModule = nonNull(module);
    }

    public void setLoginFrom(String from) {
        loginFrom = nonNull(from);
    }

    public void setPagecode(String pagecode) {
        this.pagecode = nonNull(pagecode);
    }

    public void setDatamini_extras(String extras) {
        datamini_extras = nonNull(extras);
    }

    public String getWatchid() {
        return watchid;
    }

    public void clearWatchid() {
        watchid = "";
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * 当前直播场次
     */
    public void setLiveId(String liveId) {
        this.liveId = nonNull(liveId);
    }

    /**
     * 大厅二级标签的模块名
     */
    public String getModuleName(String tagId) {
        // Same shape as getHomeFromPageModule but with the given tag id; tab 1 with id 5 gives
        // location_5.
        return getHomeTypePage() + "_" + nonNull(tagId);
    }

    public boolean getDeepLinkFlag() {
        return deepLinkFlag;
    }

    public void setDeepLinkFlag(boolean deepLinkFlag) {
        this.deepLinkFlag = deepLinkFlag;
    }

    public void setFromIMShareRoom(boolean fromIMShareRoom) {
        this.fromIMShareRoom = fromIMShareRoom;
    }

    public void setIsClickBackByRoom(boolean clickBack) {
        isClickBackByRoom = clickBack;
    }

    public void setIsRoomClickInfo(boolean roomClickInfo) {
        isRoomClickInfo = roomClickInfo;
    }

    public void setShowVideoActivety(boolean show) {
        showVideoActivety = show;
    }

    /**
     * 发统计事件时附带的当前状态
     */
    public java.util.Map<String, Object> snapshot() {
        // LinkedHashMap keeps insertion order, so every event line lists these keys in this fixed
        // order. Room module, gift, watch, live and from_vid values are not included.
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put("page", currentPage);
        map.put("lastPage", lastPage);
        map.put("from", getFromPageModule());
        map.put("roomFrom", getRoomFromPageModule());
        map.put("enterRoomSource", enterRoomSource);
        map.put("recharge", rechargePage + "_" + rechargeModule);
        map.put("register", registerPage + "_" + registerModule);
        map.put("loginFrom", loginFrom);
        map.put("pagecode", pagecode);
        map.put("extras", datamini_extras);
        map.put("deepLink", deepLinkFlag);
        map.put("imShareRoom", fromIMShareRoom);
        map.put("backByRoom", isClickBackByRoom);
        map.put("roomClickInfo", isRoomClickInfo);
        map.put("videoPage", showVideoActivety);
        map.put("onKeyBackRoom", onKeyBackRoom);
        return map;
    }

    /**
     * 从哪个短视频进的房间, 离开房间时清掉
     */
    private String from_vid = "";

    /**
     * setFrom_vid maps null to an empty string; this value is not part of snapshot.
     */
    public String getFrom_vid() {
        return from_vid;
    }

    public void setFrom_vid(String from_vid) {
        this.from_vid = nonNull(from_vid);
    }
}
