package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 守护信息. 在资料卡内容 (UserInfoCardContent) 里随之打包传递; 应用的代码
 * 还不读它的字段, 所以它没有字段, 打包时只记下类名.
 */
public class GuardInfo implements Parcelable {

    public static final Creator<GuardInfo> CREATOR = new Creator<GuardInfo>() {
        @Override
        public GuardInfo createFromParcel(Parcel source) {
            return new GuardInfo();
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
        // no field to write: writeParcelable has written the class name that createFromParcel needs
    }
}
