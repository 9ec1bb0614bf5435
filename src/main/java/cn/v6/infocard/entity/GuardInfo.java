/*
 * Holds one mutable count string and moves it through a Parcel; unset, it is null.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 守护信息 (主播的守护人数). 在资料卡内容 (UserInfoCardContent) 里随之打包传递.
 */
public class GuardInfo implements Parcelable {
    private String num;

    public GuardInfo() {
    }

    protected GuardInfo(Parcel in) {
        // Reads the single string writeToParcel writes; null survives the round trip.
        num = in.readString();
    }

    /**
     * Returned as text; no parsing happens here.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public static final Creator<GuardInfo> CREATOR = new Creator<GuardInfo>() {
        @Override
        public GuardInfo createFromParcel(Parcel source) {
            return new GuardInfo(source);
        }

        @Override
        public GuardInfo[] newArray(int size) {
            return new GuardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
    }
}
