/*
 * Parcelable record of where a recharge came from and what was chosen. All six fields are nullable
 * strings. They are written to and read from a Parcel in one fixed order, so the object can travel
 * in an Intent or a Bundle.
 */
package cn.v6.api.recharge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值的来源和对象: module 为发起充值的模块 (如 "IM", "礼物宝箱"), source 为原因 (如 "主动点击", "余额不足"),
 * otherUid 为代充的对象, agencyUid 为代理; payType (1 微信, 2 支付宝) 和 money (元) 为充值页选定的支付方式和金额
 */
public class RechargeParams implements Parcelable {

    public String module;

    public String source;

    public String otherUid;

    public String agencyUid;

    public String payType;

    public String money;

    /**
     * Leaves every field null; the second constructor sets only module and source.
     */
    public RechargeParams() {
    }

    public RechargeParams(String module, String source) {
        this.module = module;
        this.source = source;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one place but not the other shifts every later value, for example money would be
     * read into payType.
     */
    protected RechargeParams(Parcel in) {
        module = in.readString();
        source = in.readString();
        otherUid = in.readString();
        agencyUid = in.readString();
        payType = in.readString();
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module);
        dest.writeString(source);
        dest.writeString(otherUid);
        dest.writeString(agencyUid);
        dest.writeString(payType);
        dest.writeString(money);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    /**
     * The Parcel system looks up this static CREATOR field by name to rebuild instances. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<RechargeParams> CREATOR = new Creator<RechargeParams>() {
        @Override
        public RechargeParams createFromParcel(Parcel in) {
            return new RechargeParams(in);
        }

        @Override
        public RechargeParams[] newArray(int size) {
            return new RechargeParams[size];
        }
    };
}
