/*
 * Parcelable type with no fields, so it can travel in an Intent or Bundle and carries no data.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户卡片中的靓号认证, 随卡片内容在页面间传递
 */
public class NumberCertBean implements Parcelable {

    public NumberCertBean() {
    }

    protected NumberCertBean(Parcel in) {
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so the two stay in step; any added
     * field must be written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild objects from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<NumberCertBean> CREATOR = new Creator<NumberCertBean>() {
        @Override
        public NumberCertBean createFromParcel(Parcel in) {
            return new NumberCertBean(in);
        }

        @Override
        public NumberCertBean[] newArray(int size) {
            return new NumberCertBean[size];
        }
    };
}
