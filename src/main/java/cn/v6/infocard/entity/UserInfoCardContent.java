/*
 * Aggregates the sections of one user's info card (badge, anchor, guard, fan group, decoration,
 * mount, CP, ranking and others) so they can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in lockstep: fifteen nested Parcelables, one
 * int, one String and seven Serializable sections are written and read in one fixed sequence. The
 * nested CardDecorateInfo in infoCard parcels itself through its own writeToParcel. Only 24 of the
 * 27 fields take part; isFans, cnInfo and mFrom are reachable through accessors but are never
 * written, so an instance rebuilt from a Parcel holds null for them.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.NumberCertBean;

/**
 * 资料卡接口content数据
 */
@Keep
public class UserInfoCardContent implements Parcelable {
    /**
     * Hands each incoming parcel to the Parcel constructor; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<UserInfoCardContent> CREATOR = new Creator<UserInfoCardContent>() {
        @Override
        public UserInfoCardContent createFromParcel(Parcel source) {
            return new UserInfoCardContent(source);
        }

        @Override
        public UserInfoCardContent[] newArray(int size) {
            return new UserInfoCardContent[size];
        }
    };
    /**
     * 财富等级
     */
    private BadgeInfo badge;
    /**
     * 主播信息
     */
    private AnchorInfo anchor;
    /**
     * 用户基础信息
     */
    private CommonUserInfo user;
    /**
     * 粉丝团信息
     */
    private FansGroupInfo fansGroup;
    /**
     * 守护信息
     */
    private GuardInfo guard;
    /**
     * 背景墙信息
     */
    private BgWallInfo bgWall;
    /**
     * 用户是否粉丝(true/false)
     * */
    private String isFans;
    /**
     * 资料卡装饰
     */
    private CardDecorateInfo infoCard;
    /**
     * 资料卡扩展头像框
     */
    private CardExtraAvatar extraAvatar;
    /**
     * 房间号特效
     */
    private RoomIdEffectInfo roomIdEffect;
    /**
     * 靓号
     */
    private NumberCertBean numberCert;
    /**
     * 控制层
     */
    private CardOptionInfo option;
    /**
     * 坐骑
     */
    private UserMountInfo mount;
    /**
     * 元素展示
     */
    private ElemDisplayBean elemDisplay;
    /**
     *星计划权益：需要显示在头部
     */
    private String selfStarRank;
    /**
     * 尾灯
     */
    private TailLightInfo tlInfo;
    /**
     * 师徒
     */
    private MasterAndApprenticeInfo masterInfo;
    /**
     * 用户cp数据
     */
    private InfoCardCPInfo cpInfo;
    /**
     * 游戏资料
     */
    private UserInfoProfile profile;
    /**
     * 开播预览
     */
    private UserInfoLivePreview livepreview;
    /**
     * 幸运守护
     */
    private UserInfoGuardInfo userGuard;
    /**
     * 周星
     */
    private UserInfoWeekRankInfo weekRank;
    /**
     * 亲密团
     */
    private UserInfoArmGroupInfo armGroup;
    /**
     * 游戏勋章
     */
    private UserMatchHonorInfo matchHonor;
    /**
     * 车队卡片
     */
    private int dpType;
    /**
     * 彩色昵称信息
     */
    private ColourfulNickInfoBean cnInfo;
    /**
     * 打开资料卡的来源
     */
    private String mFrom;

    /**
     * Reads fields in the exact order writeToParcel writes them, because there are no field tags
     * and one misplaced read shifts every later value. For example, swapping the anchor and dpType
     * reads would make readParcelable treat the int written for dpType as a parcelable header.
     * Each readParcelable passes the declared type's class loader so the concrete class can be
     * resolved when the parcel is unmarshalled in another component.
     */
    public UserInfoCardContent(Parcel in) {
        anchor = in.readParcelable(AnchorInfo.class.getClassLoader());
        // dpType sits second, between anchor and user, matching its position in writeToParcel
        // rather than its place among the declarations.
        dpType = in.readInt();
        user = in.readParcelable(CommonUserInfo.class.getClassLoader());
        badge = in.readParcelable(BadgeInfo.class.getClassLoader());
        fansGroup = in.readParcelable(FansGroupInfo.class.getClassLoader());
        guard = in.readParcelable(GuardInfo.class.getClassLoader());
        bgWall = in.readParcelable(BgWallInfo.class.getClassLoader());
        infoCard = in.readParcelable(CardDecorateInfo.class.getClassLoader());
        extraAvatar = in.readParcelable(CardExtraAvatar.class.getClassLoader());
        roomIdEffect = in.readParcelable(RoomIdEffectInfo.class.getClassLoader());
        numberCert = in.readParcelable(NumberCertBean.class.getClassLoader());
        option = in.readParcelable(CardOptionInfo.class.getClassLoader());
        mount = in.readParcelable(UserMountInfo.class.getClassLoader());
        elemDisplay = in.readParcelable(ElemDisplayBean.class.getClassLoader());
        selfStarRank = in.readString();
        tlInfo = in.readParcelable(TailLightInfo.class.getClassLoader());
        masterInfo = in.readParcelable(MasterAndApprenticeInfo.class.getClassLoader());
        // From here on the sections travel as Serializable. Each cast assumes the object at this
        // position has the expected type, so reordering these reads would throw
        // ClassCastException. A section written as null comes back as null.
        cpInfo = (InfoCardCPInfo) in.readSerializable();
        profile = (UserInfoProfile) in.readSerializable();
        livepreview = (UserInfoLivePreview) in.readSerializable();
        userGuard = (UserInfoGuardInfo) in.readSerializable();
        weekRank = (UserInfoWeekRankInfo) in.readSerializable();
        armGroup = (UserInfoArmGroupInfo) in.readSerializable();
        matchHonor = (UserMatchHonorInfo) in.readSerializable();
    }

    /**
     * Includes mFrom even though it is never parceled, and leaves out isFans and cnInfo; it serves
     * only for logging.
     */
    @Override
    public String toString() {
        return "UserInfoCardContent{" +
                "anchor=" + anchor +
                ", dpType=" + dpType +
                ", user=" + user +
                ", badge=" + badge +
                ", fansGroup=" + fansGroup +
                ", guard=" + guard +
                ", bgWall=" + bgWall +
                ", infoCard=" + infoCard +
                ", extraAvatar=" + extraAvatar +
                ", roomIdEffect=" + roomIdEffect +
                ", numberCert=" + numberCert +
                ", option=" + option +
                ", mount=" + mount +
                ", elemDisplay=" + elemDisplay +
                ", mFrom='" + mFrom + '\'' +
                ", selfStarRank='" + selfStarRank + '\'' +
                ", tlInfo=" + tlInfo +
                ", masterInfo=" + masterInfo +
                ", cpInfo=" + cpInfo +
                ", profile=" + profile +
                ", livepreview=" + livepreview +
                ", userGuard=" + userGuard +
                ", weekRank=" + weekRank +
                ", armGroup=" + armGroup +
                ", matchHonor=" + matchHonor +
                '}';
    }

    /**
     * Writes 24 fields in the constructor's order. flags is passed down to every nested
     * Parcelable, so the infoCard decoration, for example, is written with the same flags. A null
     * section is written as a null marker, which readParcelable turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.anchor, flags);
        dest.writeInt(this.dpType);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.badge, flags);
        dest.writeParcelable(this.fansGroup, flags);
        dest.writeParcelable(this.guard, flags);
        dest.writeParcelable(this.bgWall, flags);
        dest.writeParcelable(this.infoCard, flags);
        dest.writeParcelable(this.extraAvatar, flags);
        dest.writeParcelable(this.roomIdEffect, flags);
        dest.writeParcelable(this.numberCert, flags);
        dest.writeParcelable(this.option, flags);
        dest.writeParcelable(this.mount, flags);
        dest.writeParcelable(this.elemDisplay, flags);
        dest.writeString(this.selfStarRank);
        dest.writeParcelable(this.tlInfo, flags);
        dest.writeParcelable(this.masterInfo, flags);
        // These seven sections use Java serialization instead of Parcelable, and the constructor's
        // readSerializable casts must keep this same order.
        dest.writeSerializable(this.cpInfo);
        dest.writeSerializable(this.profile);
        dest.writeSerializable(this.livepreview);
        dest.writeSerializable(this.userGuard);
        dest.writeSerializable(this.weekRank);
        dest.writeSerializable(this.armGroup);
        dest.writeSerializable(this.matchHonor);
    }

    /**
     * Reports no special contents, such as file descriptors, for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public AnchorInfo getAnchor() {
        return anchor;
    }

    public UserInfoArmGroupInfo getArmGroup() {
        return armGroup;
    }

    public BadgeInfo getBadge() {
        return badge;
    }

    public BgWallInfo getBgWall() {
        return bgWall;
    }

    /**
     * Set only through setCnInfo and not parceled, so an instance rebuilt from a Parcel returns
     * null here until it is set again.
     */
    public ColourfulNickInfoBean getCnInfo() {
        return cnInfo;
    }

    public InfoCardCPInfo getCpInfo() {
        return cpInfo;
    }

    /**
     * Returns 0 when nothing set it, since an int field defaults to 0, and parceling carries that
     * 0 through unchanged.
     */
    public int getDpType() {
        return dpType;
    }

    public ElemDisplayBean getElemDisplay() {
        return elemDisplay;
    }

    public CardExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }

    public FansGroupInfo getFansGroup() {
        return fansGroup;
    }

    /**
     * Returns whatever setFrom stored. Because mFrom is not parceled, an instance created from a
     * Parcel returns null unless setFrom is called again afterwards.
     */
    public String getFrom() {
        return mFrom;
    }

    public GuardInfo getGuard() {
        return guard;
    }

    public CardDecorateInfo getInfoCard() {
        return infoCard;
    }

    /**
     * Returns the raw string as stored, so callers must compare its text themselves. It is null on
     * any instance rebuilt from a Parcel.
     */
    public String getIsFans() {
        return isFans;
    }

    public UserInfoLivePreview getLivepreview() {
        return livepreview;
    }

    public MasterAndApprenticeInfo getMasterInfo() {
        return masterInfo;
    }

    public UserMatchHonorInfo getMatchHonor() {
        return matchHonor;
    }

    public UserMountInfo getMount() {
        return mount;
    }

    public NumberCertBean getNumberCert() {
        return numberCert;
    }

    public CardOptionInfo getOption() {
        return option;
    }

    public UserInfoProfile getProfile() {
        return profile;
    }

    public RoomIdEffectInfo getRoomIdEffect() {
        return roomIdEffect;
    }

    public String getSelfStarRank() {
        return selfStarRank;
    }

    public TailLightInfo getTlInfo() {
        return tlInfo;
    }

    public CommonUserInfo getUser() {
        return user;
    }

    public UserInfoGuardInfo getUserGuard() {
        return userGuard;
    }

    public UserInfoWeekRankInfo getWeekRank() {
        return weekRank;
    }

    public void setAnchor(AnchorInfo anchor) {
        this.anchor = anchor;
    }

    public void setArmGroup(UserInfoArmGroupInfo armGroup) {
        this.armGroup = armGroup;
    }

    public void setBadge(BadgeInfo badge) {
        this.badge = badge;
    }

    public void setBgWall(BgWallInfo bgWall) {
        this.bgWall = bgWall;
    }

    /**
     * cnInfo stays in memory only; the value set here does not survive a parcel round trip.
     */
    public void setCnInfo(ColourfulNickInfoBean cnInfo) {
        this.cnInfo = cnInfo;
    }

    public void setCpInfo(InfoCardCPInfo cpInfo) {
        this.cpInfo = cpInfo;
    }

    public void setDpType(int dpType) {
        this.dpType = dpType;
    }

    public void setElemDisplay(ElemDisplayBean elemDisplay) {
        this.elemDisplay = elemDisplay;
    }

    public void setExtraAvatar(CardExtraAvatar extraAvatar) {
        this.extraAvatar = extraAvatar;
    }

    public void setFansGroup(FansGroupInfo fansGroup) {
        this.fansGroup = fansGroup;
    }

    /**
     * If the source is needed after unparceling, this must be called again, because writeToParcel
     * does not write the value.
     */
    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setGuard(GuardInfo guard) {
        this.guard = guard;
    }

    public void setInfoCard(CardDecorateInfo infoCard) {
        this.infoCard = infoCard;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setLivepreview(UserInfoLivePreview livepreview) {
        this.livepreview = livepreview;
    }

    public void setMasterInfo(MasterAndApprenticeInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    public void setMatchHonor(UserMatchHonorInfo matchHonor) {
        this.matchHonor = matchHonor;
    }

    public void setMount(UserMountInfo mount) {
        this.mount = mount;
    }

    public void setNumberCert(NumberCertBean numberCert) {
        this.numberCert = numberCert;
    }

    public void setOption(CardOptionInfo option) {
        this.option = option;
    }

    public void setProfile(UserInfoProfile profile) {
        this.profile = profile;
    }

    public void setRoomIdEffect(RoomIdEffectInfo roomIdEffect) {
        this.roomIdEffect = roomIdEffect;
    }

    public void setSelfStarRank(String selfStarRank) {
        this.selfStarRank = selfStarRank;
    }

    public void setTlInfo(TailLightInfo tlInfo) {
        this.tlInfo = tlInfo;
    }

    public void setUser(CommonUserInfo user) {
        this.user = user;
    }

    public void setUserGuard(UserInfoGuardInfo userGuard) {
        this.userGuard = userGuard;
    }

    public void setWeekRank(UserInfoWeekRankInfo weekRank) {
        this.weekRank = weekRank;
    }
}
