package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 私聊页初始化信息
 */
public class IMPrivateInitBean {

    private int imConch;
    private ProxyInfo proxy;
    private int showVoice;
    private int guard;
    private int showVideo;
    private int showFriendRank;
    private int friendRank;
    private int iconRank;
    private String appBackgroundUrl;
    private long coin6;
    private String[] tipsMsg;
    private int loveYouNum;
    private LoveChat VLoveChat;
    private String byLoveYouUrl;
    private int VLoveIsAnchor;
    private int top;
    private int tuidInVoiceBlack;
    private int showAvatar;
    private LoveOnRoom VLoveOnRoom;
    private int showPrepareMasterButton;
    private List<GroupInitBean.Game> gameList;
    private CouplingBean coupling;
    private boolean friend;
    private RoomIdEffect roomIdEffect;
    private String rid;
    private OnRoomBean onRoom;
    private SupMysteryBean supMystery;
    private String friendMp4Url;
    private String cpMp4Url;
    private String existCoupling;
    private String friendNum;

    public int getImConch() {
        return imConch;
    }

    public ProxyInfo getProxy() {
        return proxy;
    }

    public int isShowVoice() {
        return showVoice;
    }

    public int isGuard() {
        return guard;
    }

    public int isShowVideo() {
        return showVideo;
    }

    public int isShowFriendRank() {
        return showFriendRank;
    }

    public int getFriendRank() {
        return friendRank;
    }

    public int getIconRank() {
        return iconRank;
    }

    public String getAppBackgroundUrl() {
        return appBackgroundUrl;
    }

    public long getCoin6() {
        return coin6;
    }

    public String[] getTipsMsg() {
        return tipsMsg;
    }

    public int getLoveYouNum() {
        return loveYouNum;
    }

    public LoveChat getVLoveChat() {
        return VLoveChat;
    }

    public String getByLoveYouUrl() {
        return byLoveYouUrl;
    }

    public int getVLoveIsAnchor() {
        return VLoveIsAnchor;
    }

    public int isTop() {
        return top;
    }

    public int getTuidInVoiceBlack() {
        return tuidInVoiceBlack;
    }

    public int getShowAvatar() {
        return showAvatar;
    }

    public LoveOnRoom getVLoveOnRoom() {
        return VLoveOnRoom;
    }

    public int isShowPrepareMasterButton() {
        return showPrepareMasterButton;
    }

    public List<GroupInitBean.Game> getGameList() {
        return gameList;
    }

    public CouplingBean getCoupling() {
        return coupling;
    }

    public boolean isFriend() {
        return friend;
    }

    public RoomIdEffect getRoomIdEffect() {
        return roomIdEffect;
    }

    public String getRid() {
        return rid;
    }

    public OnRoomBean getOnRoom() {
        return onRoom;
    }

    public SupMysteryBean getSupMystery() {
        return supMystery;
    }

    public String getFriendMp4Url() {
        return friendMp4Url;
    }

    public String getCpMp4Url() {
        return cpMp4Url;
    }

    public String getExistCoupling() {
        return existCoupling;
    }

    public String getFriendNum() {
        return friendNum;
    }

    public static class SupMysteryBean {

        private String allowChat;
        private String firstChatLog;

        public String getAllowChat() {
            return allowChat;
        }

        public String getFirstChatLog() {
            return firstChatLog;
        }
    }
}
