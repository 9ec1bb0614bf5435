package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料卡接口content的一节: 资料卡元素展示. 在资料卡内容 (UserInfoCardContent) 里随之打包传递; 应用的代码
 * 还不读它的字段, 所以它没有字段, 打包时只记下类名.
 */
public class ElemDisplayBean implements Parcelable {

    public static final Creator<ElemDisplayBean> CREATOR = new Creator<ElemDisplayBean>() {
        @Override
        public ElemDisplayBean createFromParcel(Parcel source) {
            return new ElemDisplayBean();
        }

        @Override
        public ElemDisplayBean[] newArray(int size) {
            return new ElemDisplayBean[size];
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
