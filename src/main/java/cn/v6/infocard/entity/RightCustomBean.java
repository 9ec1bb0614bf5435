/*
 * Built once through the four-argument constructor and then read-only, since there are no setters;
 * it moves through a Parcel with the boolean packed into one byte.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡交给管理面板的权限信息: 被管理的用户 uid、房间 rid、操作者对他的权限位 ownRight
 * (见 BottomManagerDialog.updateRightsVisibility) 和他当前是否被禁言
 */
public class RightCustomBean implements Parcelable {

    public static final Creator<RightCustomBean> CREATOR = new Creator<RightCustomBean>() {
        @Override
        public RightCustomBean createFromParcel(Parcel source) {
            return new RightCustomBean(source);
        }

        @Override
        public RightCustomBean[] newArray(int size) {
            return new RightCustomBean[size];
        }
    };

    private String uid;
    private String rid;
    private int ownRight;
    private boolean muteState;

    public RightCustomBean(String uid, String rid, int ownRight, boolean muteState) {
        this.uid = uid;
        this.rid = rid;
        this.ownRight = ownRight;
        this.muteState = muteState;
    }

    /**
     * Reads uid, rid, ownRight, then the mute byte, the order writeToParcel uses.
     */
    protected RightCustomBean(Parcel in) {
        uid = in.readString();
        rid = in.readString();
        ownRight = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        muteState = in.readByte() != 0;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    /**
     * The whole int, so readers test its bits.
     */
    public int getOwnRight() {
        return ownRight;
    }

    public boolean isMuteState() {
        return muteState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(rid);
        dest.writeInt(ownRight);
        dest.writeByte((byte) (muteState ? 1 : 0));
    }
}
