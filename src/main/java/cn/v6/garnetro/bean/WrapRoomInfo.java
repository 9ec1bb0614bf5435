package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 进房获取的房间全部信息
 */
public class WrapRoomInfo {

    private String voiceBackground;
    private String isAbout;
    private String video_template;
    private String allowReplaceSendProp;
    private String isBirth;
    private String newYearButtonTheme;
    private String isHideGiftBoxShellMenu;
    private String giftReplaceConfig;
    private String propBoxMask;
    private List<RoomEventFloatBean> eventFloats;
    private LotteryGameInfoBean lotteryGameInfo;
    private RoominfoBean roominfoBean;
    private String danceRoomPropIdConfig;
    private WrapUserInfoBean wrapUserInfo;
    private LiveinfoBean liveinfoBean;
    private String publicRoommsgBeans;
    private RoomParamInfoBean roomParamInfoBean;
    private String privateRoommsgBeans;
    private VideoListBean videoList;
    private String tplType;
    private String isCanUseVoiceToText;

    public String getVoiceBackground() {
        return voiceBackground;
    }

    public String getIsAbout() {
        return isAbout;
    }

    public String getVideo_template() {
        return video_template;
    }

    public String getAllowReplaceSendProp() {
        return allowReplaceSendProp;
    }

    public String getIsBirth() {
        return isBirth;
    }

    public String getNewYearButtonTheme() {
        return newYearButtonTheme;
    }

    public String getIsHideGiftBoxShellMenu() {
        return isHideGiftBoxShellMenu;
    }

    public String getGiftReplaceConfig() {
        return giftReplaceConfig;
    }

    public String getPropBoxMask() {
        return propBoxMask;
    }

    public List<RoomEventFloatBean> getEventFloats() {
        return eventFloats;
    }

    public LotteryGameInfoBean getLotteryGameInfo() {
        return lotteryGameInfo;
    }

    public RoominfoBean getRoominfoBean() {
        return roominfoBean;
    }

    public String getDanceRoomPropIdConfig() {
        return danceRoomPropIdConfig;
    }

    public WrapUserInfoBean getWrapUserInfo() {
        return wrapUserInfo;
    }

    public LiveinfoBean getLiveinfoBean() {
        return liveinfoBean;
    }

    public String getPublicRoommsgBeans() {
        return publicRoommsgBeans;
    }

    public RoomParamInfoBean getRoomParamInfoBean() {
        return roomParamInfoBean;
    }

    public String getPrivateRoommsgBeans() {
        return privateRoommsgBeans;
    }

    public VideoListBean getVideoList() {
        return videoList;
    }

    public String getTplType() {
        return tplType;
    }

    public void setIsCanUseVoiceToText(String isCanUseVoiceToText) {
        this.isCanUseVoiceToText = isCanUseVoiceToText;
    }

    public static class LotteryGameInfoBean {

        private String type;

        public String getType() {
            return type;
        }
    }

    public static class RoominfoBean {

        private String id;
        private String rid;
        private String uoption;
        private String alias;

        public String getId() {
            return id;
        }

        public String getRid() {
            return rid;
        }

        public String getUoption() {
            return uoption;
        }

        public String getAlias() {
            return alias;
        }
    }

    public static class WrapUserInfoBean {

        private String num;

        public String getNum() {
            return num;
        }
    }

    public static class RoomParamInfoBean {

        private String privnote;

        public String getPrivnote() {
            return privnote;
        }
    }

    public static class VideoListBean {

        private String state;
        private String userlist;

        public String getState() {
            return state;
        }

        public String getUserlist() {
            return userlist;
        }
    }
}
