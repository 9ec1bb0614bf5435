/*
 * Aggregates what is returned on room entry into one Serializable object. It nests beans for the
 * anchor and room, the parameters, users, backgrounds and voice settings, plus many string flags
 * and lists for chat, gifts and events. Most fields have plain getters and setters; many have
 * getters only and are filled only by whatever writes the fields directly. getVoiceInfo is the one
 * getter with logic: it creates an empty VoiceInfoBean when none is set, so it never returns null.
 * Many flags are strings holding codes such as "1" and "0".
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 进房时服务器返回的房间信息: 主播与房间、直播流、房间参数、历史公聊和私聊、房间的各类配置
 */
public class WrapRoomInfo implements Serializable {

    /**
     * Fixed at 1L so serialized instances stay readable while the class shape stays compatible.
     * Changing it makes data serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Anchor and room basics. This class never creates it, so it stays null until setRoominfoBean
     * runs or the field is filled directly.
     */
    private RoominfoBean roominfoBean;
    private LiveinfoBean liveinfoBean;
    /**
     * Entry parameters such as sofas, the fan group and naming seats, kept as one nested
     * RoomParamInfoBean.
     */
    private RoomParamInfoBean roomParamInfoBean;
    /**
     * 房间模板: 0 普通秀场, 其余见 RoomTypeHelper
     */
    private String tplType;
    /**
     * History of public chat messages; privateRoommsgBeans below holds the private ones in the
     * same RoommsgBean type.
     */
    private List<RoommsgBean> publicRoommsgBeans;
    private List<RoommsgBean> privateRoommsgBeans;
    /**
     * 官方房间类型, "0" 为非官方房间
     */
    private String officialRoomType;
    /**
     * Official room options such as the remaining-time display and the ticket prop, kept alongside
     * officialRoomType.
     */
    private OfficialRoomConfBean officialRoomConf;
    /**
     * 房间定制的礼物盒图标, 为空时用默认图标
     */
    private String giftBoxIcon;
    /**
     * 房间里的用户和人数
     */
    private WrapUserInfo wrapUserInfo;
    /**
     * 达人专属配置, JSON 文本 (H5 的 getInRoomInfo 读取)
     */
    private String talentExclusive;
    private EventOvertimeFloatBean eventOvertimeFloat;
    private String wonderfulUrl;
    /**
     * 为 true 时房间信息来自缓存, 需要重新请求
     */
    private boolean refreshCache;
    /**
     * "1" 为私密房, 进房要输入密码
     */
    private String isPriveRoom;
    /**
     * 连麦视频列表: state 为 "1" 时在连麦
     */
    private VideoListBean videoList;
    /**
     * A second VideoListBean, separate from videoList, with its own getter and setter.
     */
    private VideoListBean ovideoListBean;
    /**
     * Outdoor program link state, held as its own nested bean with a string state code.
     */
    private OutdoorProgramUserStateBean outdoorProgramInfo;
    private BlackScreenBean blackScreenInfo;
    /**
     * 当前用户在房间里的身份
     */
    private int utype;
    private String isUserSafe;
    /**
     * 房间的跑道开关, "0" 时房间里不显示跑道
     */
    private String roomNotice;
    /**
     * 公聊是否开放, "1" 开放
     */
    private String pubchat;
    /**
     * 相遇房间的模板, "0" 为相亲房
     */
    private String video_template;
    /**
     * 相遇房间是否为预约房, "1" 时点麦序看预约列表
     */
    private String isAbout;
    /**
     * 多人视频状态, "1" 为多人视频
     */
    private String manyVideoState;
    /**
     * Both booleans default to false, so the viewer reads as neither room manager nor host unless
     * set.
     */
    private boolean roomManager;
    private boolean roomCompere;
    /**
     * 是否是回放
     */
    private boolean replay;
    private String shareRoomUrl;
    /**
     * Quick-speak phrases for chat. newUserSpeakBeans holds a separate list of the same type with
     * its own setter.
     */
    private List<QuickSpeakBean> quickSpeakBeans;
    private List<QuickSpeakBean> newUserSpeakBeans;
    private MiddleEventFloatBean middleEventFloatBean;
    /**
     * 房间里的活动(房间的活动条)
     */
    private List<RoomEventFloatBean> eventFloats;
    /**
     * 公聊广告区的最大宽度(dp)
     */
    private String advertisingMaxWidth;
    /**
     * 1 时显示打招呼
     */
    private int isShowHi;
    /**
     * 是否已关注主播, "1" 已关注
     */
    private String isFav;
    private String consumeReminderUrl;
    /**
     * 房间带货时给观众的购物风险提示, 空时不提示
     */
    private String shopRiskWarn;
    /**
     * 多人房间的背景
     */
    private VoiceBackgroundBean voiceBackground;
    /**
     * 礼物盒: 可以替别人送的礼物 id, 本房间的礼物替换, 贝壳为 0 时隐藏贝壳分区, 新年主题的赠送按钮,
     * 生日房("1"), 各分区的升级遮罩
     */
    private List<String> allowReplaceSendProp;
    /**
     * Each entry pairs an old gift id with its replacement. Getter only, so the list is null
     * unless filled directly.
     */
    private List<ReplaceGiftIdBean> giftReplaceConfig;
    /**
     * A primitive boolean, so it reads false when absent and the shell section is not hidden by
     * default.
     */
    private boolean isHideGiftBoxShellMenu;
    /**
     * Holds only the button background colour; null when never filled.
     */
    private NewYearButtonTheme newYearButtonTheme;
    /**
     * A string code where "1" marks a birthday room; null or any other value does not.
     */
    private String isBirth;
    /**
     * One mask entry per gift box section, each naming its section by cid.
     */
    private List<PropBoxMaskBean> propBoxMask;
    /**
     * 看房间的人是不是主播 ("1" 是, "0" 不是签约主播)
     */
    private String isAnchor;
    /**
     * 房间可开的小游戏
     */
    private List<MiniGameBean> miniGameList;
    /**
     * 房间装扮的 vap 动画: 文件的 md5 和地址, 没有装扮时为空
     */
    private String dressMd5;
    /**
     * dressMd5 and dressUrl both have getters only and are null when the room has no dress.
     */
    private String dressUrl;

    public String getDressMd5() {
        return dressMd5;
    }

    public String getDressUrl() {
        return dressUrl;
    }

    public RoominfoBean getRoominfoBean() {
        return roominfoBean;
    }

    public void setRoominfoBean(RoominfoBean roominfoBean) {
        this.roominfoBean = roominfoBean;
    }

    public LiveinfoBean getLiveinfoBean() {
        return liveinfoBean;
    }

    public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
        this.liveinfoBean = liveinfoBean;
    }

    public RoomParamInfoBean getRoomParamInfoBean() {
        return roomParamInfoBean;
    }

    public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
        this.roomParamInfoBean = roomParamInfoBean;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public List<RoommsgBean> getPublicRoommsgBeans() {
        return publicRoommsgBeans;
    }

    public void setPublicRoommsgBeans(List<RoommsgBean> publicRoommsgBeans) {
        this.publicRoommsgBeans = publicRoommsgBeans;
    }

    public List<RoommsgBean> getPrivateRoommsgBeans() {
        return privateRoommsgBeans;
    }

    public void setPrivateRoommsgBeans(List<RoommsgBean> privateRoommsgBeans) {
        this.privateRoommsgBeans = privateRoommsgBeans;
    }

    public String getOfficialRoomType() {
        return officialRoomType;
    }

    public void setOfficialRoomType(String officialRoomType) {
        this.officialRoomType = officialRoomType;
    }

    public OfficialRoomConfBean getOfficialRoomConf() {
        return officialRoomConf;
    }

    public void setOfficialRoomConf(OfficialRoomConfBean officialRoomConf) {
        this.officialRoomConf = officialRoomConf;
    }

    public WrapUserInfo getWrapUserInfo() {
        return wrapUserInfo;
    }

    public String getGiftBoxIcon() {
        return giftBoxIcon;
    }

    public void setGiftBoxIcon(String giftBoxIcon) {
        this.giftBoxIcon = giftBoxIcon;
    }

    public EventOvertimeFloatBean getEventOvertimeFloat() {
        return eventOvertimeFloat;
    }

    public void setEventOvertimeFloat(EventOvertimeFloatBean eventOvertimeFloat) {
        this.eventOvertimeFloat = eventOvertimeFloat;
    }

    public String getWonderfulUrl() {
        return wonderfulUrl;
    }

    public void setWonderfulUrl(String wonderfulUrl) {
        this.wonderfulUrl = wonderfulUrl;
    }

    /**
     * Named getRefreshCache rather than the is-form. It defaults to false, so a newly built
     * instance is not marked as cached.
     */
    public boolean getRefreshCache() {
        return refreshCache;
    }

    public void setRefreshCache(boolean refreshCache) {
        this.refreshCache = refreshCache;
    }

    /**
     * A string code. Only "1" marks a private room, so null or another value means entry needs no
     * password.
     */
    public String getIsPriveRoom() {
        return isPriveRoom;
    }

    public void setIsPriveRoom(String isPriveRoom) {
        this.isPriveRoom = isPriveRoom;
    }

    public VideoListBean getVideoList() {
        return videoList;
    }

    public void setVideoList(VideoListBean videoList) {
        this.videoList = videoList;
    }

    public VideoListBean getOvideoListBean() {
        return ovideoListBean;
    }

    public void setOvideoListBean(VideoListBean ovideoListBean) {
        this.ovideoListBean = ovideoListBean;
    }

    public OutdoorProgramUserStateBean getOutdoorProgramInfo() {
        return outdoorProgramInfo;
    }

    public void setOutdoorProgramInfo(OutdoorProgramUserStateBean outdoorProgramInfo) {
        this.outdoorProgramInfo = outdoorProgramInfo;
    }

    public BlackScreenBean getBlackScreenInfo() {
        return blackScreenInfo;
    }

    public void setBlackScreenInfo(BlackScreenBean blackScreenInfo) {
        this.blackScreenInfo = blackScreenInfo;
    }

    /**
     * The viewer's identity as an int; 0 when never set.
     */
    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    /**
     * Getter only, no setter, so the track switch comes only from direct field filling.
     */
    public String getRoomNotice() {
        return roomNotice;
    }

    public String getIsUserSafe() {
        return isUserSafe;
    }

    public void setIsUserSafe(String isUserSafe) {
        this.isUserSafe = isUserSafe;
    }

    public String getPubchat() {
        return pubchat;
    }

    public void setPubchat(String pubchat) {
        this.pubchat = pubchat;
    }

    public String getManyVideoState() {
        return manyVideoState;
    }

    public void setManyVideoState(String manyVideoState) {
        this.manyVideoState = manyVideoState;
    }

    public boolean isRoomManager() {
        return roomManager;
    }

    public void setRoomManager(boolean roomManager) {
        this.roomManager = roomManager;
    }

    public boolean isRoomCompere() {
        return roomCompere;
    }

    public void setRoomCompere(boolean roomCompere) {
        this.roomCompere = roomCompere;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public String getShareRoomUrl() {
        return shareRoomUrl;
    }

    public void setShareRoomUrl(String shareRoomUrl) {
        this.shareRoomUrl = shareRoomUrl;
    }

    public List<QuickSpeakBean> getQuickSpeakBeans() {
        return quickSpeakBeans;
    }

    public void setQuickSpeakBeans(List<QuickSpeakBean> quickSpeakBeans) {
        this.quickSpeakBeans = quickSpeakBeans;
    }

    public List<QuickSpeakBean> getNewUserSpeakBeans() {
        return newUserSpeakBeans;
    }

    public void setNewUserSpeakBeans(List<QuickSpeakBean> newUserSpeakBeans) {
        this.newUserSpeakBeans = newUserSpeakBeans;
    }

    public List<RoomEventFloatBean> getEventFloats() {
        return eventFloats;
    }

    public MiddleEventFloatBean getMiddleEventFloatBean() {
        return middleEventFloatBean;
    }

    public void setMiddleEventFloatBean(MiddleEventFloatBean middleEventFloatBean) {
        this.middleEventFloatBean = middleEventFloatBean;
    }

    public String getAdvertisingMaxWidth() {
        return advertisingMaxWidth;
    }

    public void setAdvertisingMaxWidth(String advertisingMaxWidth) {
        this.advertisingMaxWidth = advertisingMaxWidth;
    }

    /**
     * An int flag where 1 shows the greeting; the default 0 leaves it hidden.
     */
    public int getIsShowHi() {
        return isShowHi;
    }

    public void setIsShowHi(int isShowHi) {
        this.isShowHi = isShowHi;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getShopRiskWarn() {
        return shopRiskWarn;
    }

    public String getConsumeReminderUrl() {
        return consumeReminderUrl;
    }

    /**
     * Getter only; null when no background data was filled.
     */
    public VoiceBackgroundBean getVoiceBackground() {
        return voiceBackground;
    }

    public void setConsumeReminderUrl(String consumeReminderUrl) {
        this.consumeReminderUrl = consumeReminderUrl;
    }

    public String getIsAbout() {
        return isAbout;
    }

    public String getVideo_template() {
        return video_template;
    }

    public void setVideo_template(String video_template) {
        this.video_template = video_template;
    }

    /**
     * Returned as raw JSON text; nothing in this class parses it.
     */
    public String getTalentExclusive() {
        return talentExclusive;
    }

    /**
     * 打赏助手可选的礼物 id
     */
    private List<String> danceRoomPropIdConfig;

    /**
     * Gift id strings for the tipping helper; null when never filled.
     */
    public List<String> getDanceRoomPropIdConfig() {
        return danceRoomPropIdConfig;
    }

    /**
     * 组队 PK 可选的时长 (分钟)
     */
    private List<String> teamGiftPkTm;

    /**
     * Durations in minutes kept as strings, such as "5", so they must be parsed before any
     * arithmetic.
     */
    public List<String> getTeamGiftPkTm() {
        return teamGiftPkTm;
    }

    public List<String> getAllowReplaceSendProp() {
        return allowReplaceSendProp;
    }

    public List<ReplaceGiftIdBean> getGiftReplaceConfig() {
        return giftReplaceConfig;
    }

    /**
     * Uses the get-form for a boolean and returns false when the field was never filled.
     */
    public boolean getIsHideGiftBoxShellMenu() {
        return isHideGiftBoxShellMenu;
    }

    public NewYearButtonTheme getNewYearButtonTheme() {
        return newYearButtonTheme;
    }

    public String getIsBirth() {
        return isBirth;
    }

    public List<PropBoxMaskBean> getPropBoxMask() {
        return propBoxMask;
    }

    /**
     * 相亲房麦上的用户
     */
    private List<ChatMicBean> micList;

    /**
     * Getter only; null when no mic users were filled.
     */
    public List<ChatMicBean> getMicList() {
        return micList;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public List<MiniGameBean> getMiniGameList() {
        return miniGameList;
    }

    /**
     * 房间抽奖游戏的奖品、人数和参与条件
     */
    private LotteryGameInfoBean lotteryGameInfo;

    /**
     * Getter only; null when the room has no lottery game data.
     */
    public LotteryGameInfoBean getLotteryGameInfo() {
        return lotteryGameInfo;
    }

    /**
     * 语音房的连麦方式, 麦位页面按它收听
     */
    private String voiceRtcType;
    /**
     * 语音房跨房礼物 PK, state "1" 时在 PK 中
     */
    private VoiceInfoBean voiceSpanRoomGiftPk;
    /**
     * "1" 时公聊能语音转文字
     */
    private String isCanUseVoiceToText;
    /**
     * 语音房的麦位数 (wheatNum)
     */
    private VoiceInfoBean voiceInfo;
    /**
     * 语音房的收听方式
     */
    private String voiceRoomWatchMode;
    /**
     * 回放的来源, "2" 时有回放礼物
     */
    private String repeatFrom;

    public String getVoiceRtcType() {
        return voiceRtcType;
    }

    /**
     * Reuses VoiceInfoBean but is read for its state. Unlike getVoiceInfo, this getter can return
     * null.
     */
    public VoiceInfoBean getVoiceSpanRoomGiftPk() {
        return voiceSpanRoomGiftPk;
    }

    public String getIsCanUseVoiceToText() {
        return isCanUseVoiceToText;
    }

    public void setIsCanUseVoiceToText(String isCanUseVoiceToText) {
        this.isCanUseVoiceToText = isCanUseVoiceToText;
    }

    /**
     * Creates an empty VoiceInfoBean on the first call when the field is null, so callers always
     * get an object. For example, with no voice info, getVoiceInfo().getWheatNum() gives 0 instead
     * of throwing. The new instance is stored in the field, so later calls return that same object
     * and a setWheatNum on it is kept.
     */
    public VoiceInfoBean getVoiceInfo() {
        if (voiceInfo == null) {
            voiceInfo = new VoiceInfoBean();
        }
        return voiceInfo;
    }

    public String getVoiceRoomWatchMode() {
        return voiceRoomWatchMode;
    }

    public String getRepeatFrom() {
        return repeatFrom;
    }

    /**
     * 房间当前的冠名
     */
    private RoomNameInfoBean naming;

    /**
     * The current naming as a RoomNameInfoBean. Getter only, so it is null when no naming was
     * filled.
     */
    public RoomNameInfoBean getNaming() {
        return naming;
    }
}
