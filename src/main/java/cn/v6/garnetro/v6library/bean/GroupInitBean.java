/*
 * Carries the data loaded when a group chat page opens, mixing read-only fields with a few
 * settable ones. anchorGroupInfo, forbiddenState, isSign and userForbiddenState can be changed
 * after loading, while the other top-level fields only have getters. The nested Game implements
 * both Serializable and Parcelable, writing and reading its five strings in one fixed order, so it
 * can be put into a Bundle either way. WelfareBean is a read-only pair of strings.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 群聊页初始化信息
 */
public class GroupInitBean {

    private AnchorGroupInfoBean anchorGroupInfo;
    private String newPartyMsg;
    private String utype;
    /**
     * An int that defaults to 0 when the source leaves it out, so an absent value reads the same
     * as an explicit 0.
     */
    private int showAnchorGroupTips;
    private String forbiddenState;
    /**
     * The same Game type as the gameList entries; the getter returns the shared reference, not a
     * copy.
     */
    private Game defalutGame;
    private int isLive;
    private WelfareBean welfare;
    private int imConch;
    /**
     * getGameList returns this list itself, so callers that edit it change the bean, and it is
     * null when never filled.
     */
    private List<Game> gameList;
    private int isNewJoin;
    private String isSign;
    private String userForbiddenState;
    private String isShowNewNotice;

    public AnchorGroupInfoBean getAnchorGroupInfo() {
        return anchorGroupInfo;
    }

    public void setAnchorGroupInfo(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }

    public String getNewPartyMsg() {
        return newPartyMsg;
    }

    public String getUtype() {
        return utype;
    }

    public int getShowAnchorGroupTips() {
        return showAnchorGroupTips;
    }

    public String getForbiddenState() {
        return forbiddenState;
    }

    public void setForbiddenState(String forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public Game getDefalutGame() {
        return defalutGame;
    }

    public int getIsLive() {
        return isLive;
    }

    public WelfareBean getWelfare() {
        return welfare;
    }

    public int getImConch() {
        return imConch;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public int getIsNewJoin() {
        return isNewJoin;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getUserForbiddenState() {
        return userForbiddenState;
    }

    public void setUserForbiddenState(String userForbiddenState) {
        this.userForbiddenState = userForbiddenState;
    }

    public String getIsShowNewNotice() {
        return isShowNewNotice;
    }

    public static class Game implements Serializable, Parcelable {

        private String localPicUri;
        private String name;
        private String url;
        private String picurl;
        private String title;

        /**
         * This no-argument constructor leaves all five strings null. It has to be declared next to
         * the Parcel constructor, because declaring any constructor removes Java's implicit
         * default one.
         */
        public Game() {
        }

        // 群资料页经 Intent 取游戏列表
        protected Game(Parcel in) {
            // Reads must follow the order used by writeToParcel exactly: localPicUri, name, url,
            // picurl, title. Swapping any two on either side shifts every later string into the
            // wrong field.
            localPicUri = in.readString();
            name = in.readString();
            url = in.readString();
            picurl = in.readString();
            title = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild Game objects, so
         * renaming it or making it non-public breaks unparcelling.
         */
        public static final Creator<Game> CREATOR = new Creator<Game>() {
            @Override
            public Game createFromParcel(Parcel in) {
                return new Game(in);
            }

            @Override
            public Game[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the platform fills
                // the slots afterwards.
                return new Game[size];
            }
        };

        @Override
        public int describeContents() {
            // A result of 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString gives it back as null, so unset fields keep
            // their null value through the round trip.
            dest.writeString(localPicUri);
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(picurl);
            dest.writeString(title);
        }

        public String getLocalPicUri() {
            return localPicUri;
        }

        /**
         * This is Game's only setter. Because localPicUri is written to the parcel first, a value
         * set here travels with the object.
         */
        public void setLocalPicUri(String localPicUri) {
            this.localPicUri = localPicUri;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Neither Serializable nor Parcelable, unlike Game, so it can't be put into a Bundle as it
     * stands. ltm is kept as text.
     */
    public static class WelfareBean {

        private String gameId;
        private String ltm;

        public String getGameId() {
            return gameId;
        }

        public String getLtm() {
            return ltm;
        }
    }
}
