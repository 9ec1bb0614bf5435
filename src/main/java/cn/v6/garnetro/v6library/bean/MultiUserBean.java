/*
 * Serializable user profile that combines personal details, room presence, seat state, wealth
 * level and several nested records. Many details come as a raw value plus a matching display name,
 * such as work and workName. Most fields are read-only; setters exist only for uid, sex, picuser,
 * seat, borderFail, extension, integral, channel, sdkBrand and the two truth-or-dare flags.
 * getUserLevelWrapBean is the one method that builds a new object, packing the coin6 rank fields
 * into a UserLevelWrapBean.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class MultiUserBean implements Serializable {

    private String uid;
    private String flag;
    private String sound;
    /**
     * secretType is a primitive boolean, so it reads false if never assigned.
     */
    private boolean secretType;
    private String sex;
    private String alias;
    private String declaration;
    private String birthday;
    private String picuser;
    private String height;
    private String work;
    private String workName;
    /**
     * Each of work, income, marriage and education has a matching ...Name field; the class keeps
     * both side by side and never derives one from the other.
     */
    private String income;
    private String incomeName;
    private String marriage;
    private String marriageName;
    private String education;
    private String educationName;
    private String cityName;
    private String area;
    private String city;
    /**
     * getAlbum_list returns this list itself, so it may be null, and edits made through it change
     * this object.
     */
    private List<Covers> album_list;
    /**
     * Inside MultiUserBean the simple name OnRoomBean resolves to the nested
     * MultiUserBean.OnRoomBean declared below, which shadows the top-level OnRoomBean of the same
     * package.
     */
    private OnRoomBean onRoom;
    private String rid;
    private String age;
    private String showPerfect;
    private String isHello;
    private String isFav;
    private String voiceTemplate;
    private String video_template;
    private String isShowEdit;
    private String videoSwitch;
    /**
     * chooseSeatDoTruthOrDare and showTruthOrDareBg are plain flags changed through their setters;
     * no other method in this class reads them.
     */
    private boolean chooseSeatDoTruthOrDare;
    /**
     * 团战输方麦位的边框动画 (lottie), 没有时为空
     */
    private String borderFail;
    private boolean showTruthOrDareBg;
    /**
     * channel and sdkBrand have setters but no getters, so within this class they are write-only.
     */
    private String channel;
    private String sdkBrand;
    /**
     * 麦位号, "1" 是主持位
     */
    private String seat;
    /**
     * Yes-or-no style fields such as isMysteryMic, isRealName, isAnchor, isFriend, isHello and
     * isFav are Strings, not booleans, so callers compare text rather than test a flag.
     */
    private String isMysteryMic;
    private String location;
    private String anchorType;
    private String isRealName;
    private String isAnchor;
    private String isFriend;
    private String userType;
    private String msgflag;
    /**
     * safe keeps a count as text next to a list of SafePersonInfo; the count is stored on its own
     * and is not computed from the list size.
     */
    private Safe safe;
    private String headPicUrl;
    private Level_infoBean level_info;
    private String userMood;
    /**
     * getProp hands out this same int array, so a caller that writes into it changes the array
     * this object holds.
     */
    private int[] prop;
    private ExtensionBean extension;
    private String integral;
    /**
     * The four coin6 fields have no getters; getUserLevelWrapBean is the only place that reads
     * them.
     */
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFlag() {
        return flag;
    }

    public String getSound() {
        return sound;
    }

    public boolean isSecretType() {
        return secretType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getHeight() {
        return height;
    }

    public String getWork() {
        return work;
    }

    public String getWorkName() {
        return workName;
    }

    public String getIncome() {
        return income;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMarriageName() {
        return marriageName;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public List<Covers> getAlbum_list() {
        return album_list;
    }

    public OnRoomBean getOnRoom() {
        return onRoom;
    }

    public String getRid() {
        return rid;
    }

    public String getAge() {
        return age;
    }

    public String getShowPerfect() {
        return showPerfect;
    }

    public String getIsHello() {
        return isHello;
    }

    public String getIsFav() {
        return isFav;
    }

    public String getVoiceTemplate() {
        return voiceTemplate;
    }

    public String getVideo_template() {
        return video_template;
    }

    public String getIsShowEdit() {
        return isShowEdit;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public boolean isChooseSeatDoTruthOrDare() {
        return chooseSeatDoTruthOrDare;
    }

    public void setChooseSeatDoTruthOrDare(boolean chooseSeatDoTruthOrDare) {
        this.chooseSeatDoTruthOrDare = chooseSeatDoTruthOrDare;
    }

    public boolean isShowTruthOrDareBg() {
        return showTruthOrDareBg;
    }

    public void setShowTruthOrDareBg(boolean showTruthOrDareBg) {
        this.showTruthOrDareBg = showTruthOrDareBg;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSdkBrand(String sdkBrand) {
        this.sdkBrand = sdkBrand;
    }

    public String getBorderFail() {
        return borderFail;
    }

    public void setBorderFail(String borderFail) {
        this.borderFail = borderFail;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getIsMysteryMic() {
        return isMysteryMic;
    }

    public String getLocation() {
        return location;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getUserType() {
        return userType;
    }

    public String getMsgflag() {
        return msgflag;
    }

    public Safe getSafe() {
        return safe;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public Level_infoBean getLevel_info() {
        return level_info;
    }

    public String getUserMood() {
        return userMood;
    }

    public int[] getProp() {
        return prop;
    }

    public ExtensionBean getExtension() {
        return extension;
    }

    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * 用户的财富等级, uid 为用户, isSupMystery 为是否神秘人
     */
    public UserLevelWrapBean getUserLevelWrapBean(String uid, boolean isSupMystery) {
        // Builds a new UserLevelWrapBean on every call and caches nothing. It passes the uid
        // argument rather than this object's uid field, then the rank values in the order
        // coin6rank, coin6pic, newCoin6rank, newCoin6pic.
        return new UserLevelWrapBean(uid, coin6rank, coin6pic, newCoin6rank, newCoin6pic, isSupMystery);
    }

    /**
     * Like every nested type here, Covers implements Serializable: serializing a MultiUserBean
     * also writes its nested objects, and Java throws NotSerializableException for any that are
     * not serializable.
     */
    public static class Covers implements Serializable {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The outer class can replace ExtensionBean whole through setExtension; in place, only
     * duration can be changed.
     */
    public static class ExtensionBean implements Serializable {

        private String duration;
        private String stick;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStick() {
            return stick;
        }
    }

    public static class Safe implements Serializable {

        private String safeNum;
        private List<SafePersonInfo> safeArr;

        public String getSafeNum() {
            return safeNum;
        }

        public List<SafePersonInfo> getSafeArr() {
            return safeArr;
        }
    }

    /**
     * Each entry of Safe.safeArr carries only an avatar in picuser.
     */
    public static class SafePersonInfo implements Serializable {

        private String picuser;

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * Separate from the top-level OnRoomBean: besides uid and rid it adds the video template and
     * its alias.
     */
    public static class OnRoomBean implements Serializable {

        private String uid;
        private String rid;
        private String videoTemplate;
        private String templateAlias;

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }

        public String getVideoTemplate() {
            return videoTemplate;
        }

        public String getTemplateAlias() {
            return templateAlias;
        }
    }

    /**
     * level is a String, so comparing levels needs parsing by the caller.
     */
    public static class Level_infoBean implements Serializable {

        private String level;

        public String getLevel() {
            return level;
        }
    }
}

