/*
 * Carries the user's five base strings through a Parcel; there are no setters, and the no-arg
 * constructor leaves every field null.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 用户基础信息: uid, 昵称, 房间号, 头像, 签名. 在资料卡内容 (UserInfoCardContent)
 * 里随之打包传递.
 */
public class CommonUserInfo implements Parcelable {

    public static final Creator<CommonUserInfo> CREATOR = new Creator<CommonUserInfo>() {
        @Override
        public CommonUserInfo createFromParcel(Parcel source) {
            return new CommonUserInfo(source);
        }

        @Override
        public CommonUserInfo[] newArray(int size) {
            return new CommonUserInfo[size];
        }
    };

    private String uid;
    private String alias;
    private String rid;
    private String picuser;
    private String mood;

    public CommonUserInfo() {
    }

    /**
     * Reads uid, alias, rid, picuser, mood in the order writeToParcel writes them; the two
     * sequences must change together.
     */
    protected CommonUserInfo(Parcel in) {
        uid = in.readString();
        alias = in.readString();
        rid = in.readString();
        picuser = in.readString();
        mood = in.readString();
    }

    /**
     * May be null, as writeString and readString carry null through unchanged.
     */
    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getMood() {
        return mood;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(alias);
        dest.writeString(rid);
        dest.writeString(picuser);
        dest.writeString(mood);
    }
}
