package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 财富等级. 在资料卡内容 (UserInfoCardContent) 里随之打包传递; 应用的代码
 * 还不读它的字段, 所以它没有字段, 打包时只记下类名.
 */
public class BadgeInfo implements Parcelable {

    public static final Creator<BadgeInfo> CREATOR = new Creator<BadgeInfo>() {
        @Override
        public BadgeInfo createFromParcel(Parcel source) {
            return new BadgeInfo();
        }

        @Override
        public BadgeInfo[] newArray(int size) {
            return new BadgeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no field to write: writeParcelable has written the class name that createFromParcel needs
    }
}
