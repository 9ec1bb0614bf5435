/*
 * Carries one reward message, its sender and receiver ids and its send time between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same four fields
 * in the same order, and CREATOR rebuilds each instance through that constructor. sendTime is
 * stored in milliseconds but read back as whole seconds in text.
 */
package cn.v6.voicechat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.voicechat.rongcloud.message.OrderAwardMsg;

/**
 * 聊天里的一条打赏消息：打赏消息内容、发送者与接收者 id、发送时间；以 Parcelable 交给打赏详情页。
 */
public class OrderRewardBean implements Parcelable {
    private String sendId;
    private String targetId;
    private long sendTime;
    private OrderAwardMsg orderAwardMsg;

    public OrderRewardBean() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; reordering either side shifts
     * every later field.
     */
    protected OrderRewardBean(Parcel in) {
        sendId = in.readString();
        targetId = in.readString();
        sendTime = in.readLong();
        // The message class's own loader is passed so the nested Parcelable type can be found
        // while unmarshalling.
        orderAwardMsg = in.readParcelable(OrderAwardMsg.class.getClassLoader());
    }

    public static final Creator<OrderRewardBean> CREATOR = new Creator<OrderRewardBean>() {
        @Override
        public OrderRewardBean createFromParcel(Parcel source) {
            return new OrderRewardBean(source);
        }

        @Override
        public OrderRewardBean[] newArray(int size) {
            return new OrderRewardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendId);
        dest.writeString(targetId);
        dest.writeLong(sendTime);
        dest.writeParcelable(orderAwardMsg, flags);
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * 发送时间，秒（文字），如 "1765958400"
     */
    public String getSendTime() {
        // Integer division drops the sub-second part: 1500 ms gives "1", and 999 ms gives "0".
        return String.valueOf(sendTime / 1000);
    }

    /**
     * @param sendTime 消息的发送时间，毫秒
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public OrderAwardMsg getOrderAwardMsg() {
        return orderAwardMsg;
    }

    public void setOrderAwardMsg(OrderAwardMsg orderAwardMsg) {
        this.orderAwardMsg = orderAwardMsg;
    }
}
