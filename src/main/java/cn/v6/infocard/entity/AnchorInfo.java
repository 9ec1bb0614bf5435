package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 主播信息. 在资料卡内容 (UserInfoCardContent) 里随之打包传递; 应用的代码
 * 还不读它的字段, 所以它没有字段, 打包时只记下类名.
 */
public class AnchorInfo implements Parcelable {

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            return new AnchorInfo();
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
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
