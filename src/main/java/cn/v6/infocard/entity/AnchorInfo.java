/*
 * Carries two strings from the card content through a Parcel, with getters only; the no-arg
 * constructor leaves both null.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 主播信息 (被看的用户是主播时才有): 是否正在直播 (isLive "1"), 粉丝数.
 * 在资料卡内容 (UserInfoCardContent) 里随之打包传递.
 */
public class AnchorInfo implements Parcelable {

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            return new AnchorInfo(source);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    private String isLive;
    private String fansNum;

    public AnchorInfo() {
    }

    /**
     * Reads in writeToParcel's order, isLive then fansNum; changing one order alone swaps the
     * values.
     */
    protected AnchorInfo(Parcel in) {
        isLive = in.readString();
        fansNum = in.readString();
    }

    public boolean isLive() {
        // Only the exact string "1" is live; null, "0" or "true" give false.
        return "1".equals(isLive);
    }

    public String getFansNum() {
        return fansNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isLive);
        dest.writeString(fansNum);
    }
}
