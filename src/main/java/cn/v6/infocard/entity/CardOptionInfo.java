/*
 * Holds the option section's five int values and moves them through a Parcel in a fixed order;
 * isMute is turned into a boolean here while the others are returned raw.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的 option 节: 被查看的用户是否隐身 (isSupMystery 1 为神秘人), 查看者对他能否用
 * 特权禁言 (superBanned 1) 和特权踢人 (superKick 1), 查看者在这个房间里对他的管理权限位 (ownRight, 见
 * BottomManagerDialog.updateRightsVisibility) 和他是否被禁言 (isMute 1)
 */
public class CardOptionInfo implements Parcelable {

    public static final Creator<CardOptionInfo> CREATOR = new Creator<CardOptionInfo>() {
        @Override
        public CardOptionInfo createFromParcel(Parcel source) {
            return new CardOptionInfo(source);
        }

        @Override
        public CardOptionInfo[] newArray(int size) {
            return new CardOptionInfo[size];
        }
    };

    private int isSupMystery;
    private int superBanned;
    private int superKick;
    private int ownRight;
    private int isMute;

    public CardOptionInfo() {
    }

    /**
     * Same order as writeToParcel: isSupMystery, superBanned, superKick, ownRight, isMute; a new
     * field must go in the same place in both.
     */
    protected CardOptionInfo(Parcel in) {
        isSupMystery = in.readInt();
        superBanned = in.readInt();
        superKick = in.readInt();
        ownRight = in.readInt();
        isMute = in.readInt();
    }

    public int getIsSupMystery() {
        return isSupMystery;
    }

    public int getSuperBanned() {
        return superBanned;
    }

    public int getSuperKick() {
        return superKick;
    }

    /**
     * Returned as the whole int, so callers test its bits themselves.
     */
    public int getOwnRight() {
        return ownRight;
    }

    public boolean isMute() {
        // Only 1 counts as muted; 0, 2 or -1 all give false.
        return isMute == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSupMystery);
        dest.writeInt(superBanned);
        dest.writeInt(superKick);
        dest.writeInt(ownRight);
        dest.writeInt(isMute);
    }
}
