/*
 * Static entry points for statistics events. Most methods pass their own name as the event name,
 * together with their arguments, to StatisticManager.track. A few also store values in
 * StatisticValue first or read from it. SHOWN_ANCHORS collects one record per anchor shown in a
 * list through collectAnchorUid; sendEventTrackOfShowlistEvent reports those records as one
 * "showlist" event. Every access to that list synchronizes on the list itself, so lists can be
 * filled and reported from different threads. checkHomePage and setStatisticParamToSocket track
 * nothing themselves: one answers a question about the current page, the other copies source
 * fields into an outgoing chat message.
 */
package cn.v6.garnetro.v6library.statistic;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 统计埋点：各页面的点击、进入与展示事件交给 StatisticManager
 */
public class StatiscProxy {

    /** 列表中展示过的主播，sendEventTrackOfShowlistEvent 时上报 */
    private static final List<String> SHOWN_ANCHORS = new ArrayList<>();

    /**
     * Private so that only the static methods are used.
     */
    private StatiscProxy() {
    }

    /**
     * Only tracks an event; nothing in this class is cleared here, unlike clearCopyAnchaorUidList.
     */
    public static void claerInRoomEventDate() {
        StatisticManager.getInstance().track("claerInRoomEventDate");
    }

    /**
     * Drops collected anchor records without reporting them; sendEventTrackOfShowlistEvent(true)
     * reports and then clears instead.
     */
    public static void clearCopyAnchaorUidList() {
        synchronized (SHOWN_ANCHORS) {
            SHOWN_ANCHORS.clear();
        }
    }

    /**
     * The position is passed through as an int argument; no range is checked here.
     */
    public static void clickModuleStatistic(int position) {
        StatisticManager.getInstance().track("clickModuleStatistic", position);
    }

    public static void findAttentionDynamicClick() {
        StatisticManager.getInstance().track("findAttentionDynamicClick");
    }

    public static void findGameCenterClick() {
        StatisticManager.getInstance().track("findGameCenterClick");
    }

    public static void findHotActiveClick() {
        StatisticManager.getInstance().track("findHotActiveClick");
    }

    public static void findRankingClick() {
        StatisticManager.getInstance().track("findRankingClick");
    }

    public static void findRechargeClick() {
        StatisticManager.getInstance().track("findRechargeClick");
    }

    public static void findShoppingClick() {
        StatisticManager.getInstance().track("findShoppingClick");
    }

    public static void itemInfoClick() {
        StatisticManager.getInstance().track("itemInfoClick");
    }

    public static void liveHallSearchClick() {
        StatisticManager.getInstance().track("liveHallSearchClick");
    }

    public static void mePhotoClick() {
        StatisticManager.getInstance().track("mePhotoClick");
    }

    public static void meReminderClick() {
        StatisticManager.getInstance().track("meReminderClick");
    }

    public static void meSearchClick() {
        StatisticManager.getInstance().track("meSearchClick");
    }

    public static void meVideoClick() {
        StatisticManager.getInstance().track("meVideoClick");
    }

    public static void myProFilePhoneClick() {
        StatisticManager.getInstance().track("myProFilePhoneClick");
    }

    /**
     * value is forwarded unchanged, including null or empty values.
     */
    public static void reportGiftSendBtnClickEvent(String value) {
        StatisticManager.getInstance().track("reportGiftSendBtnClickEvent", value);
    }

    /**
     * 上报列表中展示过的主播，然后清空
     */
    public static void sendEventTrackOfShowlistEvent(boolean clear) {
        // A snapshot is taken under the lock and tracked after releasing it, so StatisticManager
        // never runs while holding SHOWN_ANCHORS and collectAnchorUid is not blocked by it.
        List<String> anchors;
        synchronized (SHOWN_ANCHORS) {
            anchors = new ArrayList<>(SHOWN_ANCHORS);
            // With clear false the records stay, so the next call reports them again together with
            // any new ones.
            if (clear) {
                SHOWN_ANCHORS.clear();
            }
        }
        // Nothing is tracked when no anchors have been collected since the last clear.
        if (!anchors.isEmpty()) {
            StatisticManager.getInstance().track("showlist", anchors);
        }
    }

    /**
     * The flag is forwarded as the event's only argument.
     */
    public static void setEventTrackOfAddfriendModule(boolean flag) {
        StatisticManager.getInstance().track("setEventTrackOfAddfriendModule", flag);
    }

    public static void setEventTrackOfChatModule() {
        StatisticManager.getInstance().track("setEventTrackOfChatModule");
    }

    public static void setEventTrackOfClickEvent(String value) {
        StatisticManager.getInstance().track("setEventTrackOfClickEvent", value);
    }

    public static void setEventTrackOfDcClickEvent(String value) {
        StatisticManager.getInstance().track("setEventTrackOfDcClickEvent", value);
    }

    public static void setEventTrackOfDisEventHotModule() {
        StatisticManager.getInstance().track("setEventTrackOfDisEventHotModule");
    }

    public static void setEventTrackOfDisGameCenterModule() {
        StatisticManager.getInstance().track("setEventTrackOfDisGameCenterModule");
    }

    public static void setEventTrackOfDisMessageMoudle() {
        StatisticManager.getInstance().track("setEventTrackOfDisMessageMoudle");
    }

    public static void setEventTrackOfDisRankModule() {
        StatisticManager.getInstance().track("setEventTrackOfDisRankModule");
    }

    public static void setEventTrackOfDisSixRoomMessageModule() {
        StatisticManager.getInstance().track("setEventTrackOfDisSixRoomMessageModule");
    }

    public static void setEventTrackOfDisSmallVideoModule() {
        StatisticManager.getInstance().track("setEventTrackOfDisSmallVideoModule");
    }

    public static void setEventTrackOfFgiftModule() {
        StatisticManager.getInstance().track("setEventTrackOfFgiftModule");
    }

    public static void setEventTrackOfFshareModule() {
        StatisticManager.getInstance().track("setEventTrackOfFshareModule");
    }

    public static void setEventTrackOfFupChatModule() {
        StatisticManager.getInstance().track("setEventTrackOfFupChatModule");
    }

    public static void setEventTrackOfFupFvangleModule() {
        StatisticManager.getInstance().track("setEventTrackOfFupFvangleModule");
    }

    public static void setEventTrackOfFupPchatModule() {
        StatisticManager.getInstance().track("setEventTrackOfFupPchatModule");
    }

    public static void setEventTrackOfFupRofileModule() {
        StatisticManager.getInstance().track("setEventTrackOfFupRofileModule");
    }

    public static void setEventTrackOfFupSendgiftModule() {
        StatisticManager.getInstance().track("setEventTrackOfFupSendgiftModule");
    }

    public static void setEventTrackOfFvangleModule() {
        StatisticManager.getInstance().track("setEventTrackOfFvangleModule");
    }

    /**
     * Same int pass-through as clickModuleStatistic.
     */
    public static void setEventTrackOfHomeOrDisVideoModule(int position) {
        StatisticManager.getInstance().track("setEventTrackOfHomeOrDisVideoModule", position);
    }

    public static void setEventTrackOfIMClickEvent(String value) {
        StatisticManager.getInstance().track("setEventTrackOfIMClickEvent", value);
    }

    /**
     * Arguments are forwarded in the order given; the two strings are not combined or checked.
     */
    public static void setEventTrackOfImGroupLoadEvent(String value1, String value2) {
        StatisticManager.getInstance().track("setEventTrackOfImGroupLoadEvent", value1, value2);
    }

    public static void setEventTrackOfLMAcceptModule() {
        StatisticManager.getInstance().track("setEventTrackOfLMAcceptModule");
    }

    public static void setEventTrackOfLMInviteModule(boolean flag) {
        StatisticManager.getInstance().track("setEventTrackOfLMInviteModule", flag);
    }

    public static void setEventTrackOfLMPreViewModule() {
        StatisticManager.getInstance().track("setEventTrackOfLMPreViewModule");
    }

    public static void setEventTrackOfLMRefuseModule() {
        StatisticManager.getInstance().track("setEventTrackOfLMRefuseModule");
    }

    public static void setEventTrackOfLiveShowExitModule(String value) {
        StatisticManager.getInstance().track("setEventTrackOfLiveShowExitModule", value);
    }

    public static void setEventTrackOfLiveShowModule(String value) {
        StatisticManager.getInstance().track("setEventTrackOfLiveShowModule", value);
    }

    public static void setEventTrackOfLoginModule() {
        StatisticManager.getInstance().track("setEventTrackOfLoginModule");
    }

    /**
     * All six strings are forwarded in order as separate arguments; none is checked for null or
     * emptiness.
     */
    public static void setEventTrackOfLoveRoomInEven(String value1, String value2, String value3, String value4, String value5, String value6) {
        StatisticManager.getInstance().track("setEventTrackOfLoveRoomInEven", value1, value2, value3, value4, value5, value6);
    }

    public static void setEventTrackOfLoveStartModule() {
        StatisticManager.getInstance().track("setEventTrackOfLoveStartModule");
    }

    public static void setEventTrackOfMobileForceLoginModule() {
        StatisticManager.getInstance().track("setEventTrackOfMobileForceLoginModule");
    }

    public static void setEventTrackOfMobileLoginModule() {
        StatisticManager.getInstance().track("setEventTrackOfMobileLoginModule");
    }

    public static void setEventTrackOfMyTraceInRoom(String value1, String value2) {
        StatisticManager.getInstance().track("setEventTrackOfMyTraceInRoom", value1, value2);
    }

    public static void setEventTrackOfMyTraceModule() {
        StatisticManager.getInstance().track("setEventTrackOfMyTraceModule");
    }

    public static void setEventTrackOfNotificationModule() {
        StatisticManager.getInstance().track("setEventTrackOfNotificationModule");
    }

    public static void setEventTrackOfPchatModule() {
        StatisticManager.getInstance().track("setEventTrackOfPchatModule");
    }

    public static void setEventTrackOfProFollowModule() {
        StatisticManager.getInstance().track("setEventTrackOfProFollowModule");
    }

    public static void setEventTrackOfProPayModule() {
        StatisticManager.getInstance().track("setEventTrackOfProPayModule");
    }

    public static void setEventTrackOfProfileModule(boolean flag) {
        StatisticManager.getInstance().track("setEventTrackOfProfileModule", flag);
    }

    public static void setEventTrackOfQQLoginModule() {
        StatisticManager.getInstance().track("setEventTrackOfQQLoginModule");
    }

    public static void setEventTrackOfRecomLiveBackRoom(String value) {
        StatisticManager.getInstance().track("setEventTrackOfRecomLiveBackRoom", value);
    }

    public static void setEventTrackOfRegisterCurrentModule(String value) {
        StatisticManager.getInstance().track("setEventTrackOfRegisterCurrentModule", value);
    }

    public static void setEventTrackOfRegisterModule() {
        StatisticManager.getInstance().track("setEventTrackOfRegisterModule");
    }

    public static void setEventTrackOfRmoreModule() {
        StatisticManager.getInstance().track("setEventTrackOfRmoreModule");
    }

    public static void setEventTrackOfRoomInEvent() {
        StatisticManager.getInstance().track("setEventTrackOfRoomInEvent");
    }

    public static void setEventTrackOfRoomModule(String module) {
        // Stored before tracking, so the module is already recorded in StatisticValue when the
        // event is sent.
        StatisticValue.getInstance().setRoomModule(module);
        StatisticManager.getInstance().track("setEventTrackOfRoomModule", module);
    }

    public static void setEventTrackOfShowBtnEvent(String value) {
        StatisticManager.getInstance().track("setEventTrackOfShowBtnEvent", value);
    }

    public static void setEventTrackOfShowBtnModule(String value) {
        StatisticManager.getInstance().track("setEventTrackOfShowBtnModule", value);
    }

    public static void setEventTrackOfSofaModule() {
        StatisticManager.getInstance().track("setEventTrackOfSofaModule");
    }

    public static void setEventTrackOfSubMenuClick(int position) {
        StatisticManager.getInstance().track("setEventTrackOfSubMenuClick", position);
    }

    public static void setEventTrackOfWxLoginModule() {
        StatisticManager.getInstance().track("setEventTrackOfWxLoginModule");
    }

    public static void setEventTrackOfZhuanTiFromMoudle(String value) {
        StatisticManager.getInstance().track("setEventTrackOfZhuanTiFromMoudle", value);
    }

    public static void setEventTrackShowBtnOfMultiPopClick(String value) {
        StatisticManager.getInstance().track("setEventTrackShowBtnOfMultiPopClick", value);
    }

    public static void setEventTrackShowBtnOfMultiPopModule() {
        StatisticManager.getInstance().track("setEventTrackShowBtnOfMultiPopModule");
    }

    public static void setEventTrackofSayHiOnclick() {
        StatisticManager.getInstance().track("setEventTrackofSayHiOnclick");
    }

    public static void setIMBannerClickEvent(String value) {
        StatisticManager.getInstance().track("setIMBannerClickEvent", value);
    }

    /**
     * 进入房间的来源页面与模块
     */
    public static void setInRoomFromModule(String page, String module) {
        // Stores page and module in StatisticValue as well; setStatisticParamToSocket later reads
        // that state back through getRoomFromPage and getRoomFromModule.
        StatisticValue.getInstance().setRoomFromPageModule(page, module);
        StatisticManager.getInstance().track("setInRoomFromModule", page, module);
    }

    public static void webViewActivePage(String value1, String value2) {
        StatisticManager.getInstance().track("webViewActivePage", value1, value2);
    }

    /**
     * 列表中展示的主播是否在大厅页
     */
    public static boolean checkHomePage(String module) {
        // True only when module is non-empty and the current page is "index" or "hot". For
        // example, module "" on page "hot" gives false, and module "m" on page "me" gives false.
        String page = StatisticValue.getInstance().getCurrentPage();
        return !TextUtils.isEmpty(module) && ("index".equals(page) || "hot".equals(page));
    }

    /**
     * 记下列表中展示过的主播
     */
    public static void collectAnchorUid(String tag, String uid, String recid, String module, String page, String recSrc,
                                        String liveid) {
        // Records with a null or empty uid are skipped; the other fields are not checked.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        synchronized (SHOWN_ANCHORS) {
            // Fields are joined with '|' in a fixed order: page, module, uid, recid, recSrc,
            // liveid, tag. For example, "hot", "m", "5", "r", "s", "l", "t" gives
            // "hot|m|5|r|s|l|t". A null field appears as "null", and duplicates are kept.
            SHOWN_ANCHORS.add(page + "|" + module + "|" + uid + "|" + recid + "|" + recSrc + "|" + liveid + "|" + tag);
        }
    }

    public static void uploadLiveItemAnchorList(List<?> liveItemBeans) {
        // Only the list's size is sent, not its items; a null list counts as 0.
        StatisticManager.getInstance().track("uploadLiveItemAnchorList", liveItemBeans == null ? 0 : liveItemBeans.size());
    }

    public static void setEventTrackOfCharge(String module, String url) {
        StatisticManager.getInstance().track("setEventTrackOfCharge", module, url);
    }

    public static void setEventTrackOfHomeModuleTag(boolean click, String module) {
        // The click flag is sent before the module, in that order.
        StatisticManager.getInstance().track("setEventTrackOfHomeModuleTag", click, module);
    }

    public static void setEventTrackOfLiveRadioModule(String ruid) {
        StatisticManager.getInstance().track("setEventTrackOfLiveRadioModule", ruid);
    }

    public static void setEventTrackOfLiveRoomPvEvent(String ruid) {
        StatisticManager.getInstance().track("setEventTrackOfLiveRoomPvEvent", ruid);
    }

    public static void setEventTrackOfRoomRecBarModule(String module, String uid, String liveid, String recSrc) {
        StatisticManager.getInstance().track("setEventTrackOfRoomRecBarModule", module, uid, liveid, recSrc);
    }

    public static void setEventTrackOfVideoRoomInEvent(String module, String recid, String vid, String uid) {
        StatisticManager.getInstance().track("setEventTrackOfVideoRoomInEvent", module, recid, vid, uid);
    }

    public static void setHallTipsLoadEvent(String event) {
        StatisticManager.getInstance().track("setHallTipsLoadEvent", event);
    }

    public static void setInRoomLoadEvent(String ruid, String event) {
        StatisticManager.getInstance().track("setInRoomLoadEvent", ruid, event);
    }

    /**
     * 在发往聊天服务器的消息中带上来源页面与模块
     */
    public static void setStatisticParamToSocket(JSONObject contentJson, String module) {
        try {
            // Overwrites any existing fromPage, fromModule and module keys. A null value removes
            // that key from the JSON.
            contentJson.put("fromPage", StatisticValue.getInstance().getRoomFromPage());
            contentJson.put("fromModule", StatisticValue.getInstance().getRoomFromModule());
            contentJson.put("module", module);
        } catch (JSONException e) {
            // A failure is only logged: keys not yet put stay unset, and the caller is not told.
            LogUtils.e("StatiscProxy", "setStatisticParamToSocket: " + e.getMessage());
        }
    }
}
