/*
 * Carries an order notice as a RongCloud message: a top-level ordernum plus order details nested
 * under an "order" object in the JSON body. The byte-array constructor and encode turn the fields
 * into and out of that two-level UTF-8 JSON. writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy the same ten fields flat for passing between Android components. The
 * Parcel read order must mirror the write order exactly.
 */
package cn.v6.voicechat.rongcloud.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NONE means the SDK neither saves this message locally nor counts it as unread.
 */
@MessageTag(value = "6CN:Order",flag = MessageTag.NONE)
public class OrderMsg extends MessageContent {
    private int ordernum;
    private int orderid;
    private String skill;
    /**
     * Held as a long, unlike the int fields, and handled with optLong and writeLong on every path.
     */
    private long btm;
    private int hour;
    private String sid;
    private String tsid;
    private String operatorUserName;
    private String intro;
    private String avatar;

    /**
     * Expects {"ordernum":n,"order":{...}}. A nested key missing from the payload gives 0 for
     * numeric fields and an empty string for text fields.
     */
    public OrderMsg(byte[] data) {

        String jsonStr = null;
        try {
            // UTF-8 support is required of every Java platform, so the empty
            // UnsupportedEncodingException branch is not expected to run. A JSONException is
            // logged and leaves the remaining fields at their defaults.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setOrdernum(jsonObj.optInt("ordernum"));
            JSONObject subObj = jsonObj.optJSONObject("order");
            setOrderid(subObj.optInt("orderid"));
            setSkill(subObj.optString("skill"));
            setBtm(subObj.optLong("btm"));
            setHour(subObj.optInt("hour"));
            setSid(subObj.optString("sid"));
            setTsid(subObj.optString("tsid"));
            setOperatorUserName(subObj.optString("operatorUserName"));
            setIntro(subObj.optString("intro"));
            setAvatar(subObj.optString("avatar"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }

    }

    @Override
    public byte[] encode() {
        // Builds the same shape the byte-array constructor reads, so an encoded message decodes
        // back to equal field values. The exception is null strings, which JSONObject.put drops
        // and which therefore come back empty.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ordernum", ordernum);
            JSONObject subObj = new JSONObject();
            subObj.put("orderid", orderid);
            subObj.put("skill", skill);
            subObj.put("btm", btm);
            subObj.put("hour", hour);
            subObj.put("intro",intro);

            subObj.put("sid", sid);
            subObj.put("tsid", tsid);
            subObj.put("operatorUserName", operatorUserName);
            subObj.put("avatar", avatar);

            jsonObj.put("order", subObj);
            // The empty array after the catch blocks is returned only when building or encoding
            // the JSON failed.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public long getBtm() {
        return btm;
    }

    public void setBtm(long btm) {
        this.btm = btm;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in a fixed order. A new field must be added at the same position
        // here and in OrderMsg(Parcel).
        dest.writeInt(this.ordernum);
        dest.writeInt(this.orderid);
        dest.writeString(this.skill);
        dest.writeLong(this.btm);
        dest.writeInt(this.hour);
        dest.writeString(this.sid);
        dest.writeString(this.tsid);
        dest.writeString(this.operatorUserName);
        dest.writeString(this.intro);
        dest.writeString(this.avatar);
    }

    protected OrderMsg(Parcel in) {
        this.ordernum = in.readInt();
        this.orderid = in.readInt();
        this.skill = in.readString();
        this.btm = in.readLong();
        this.hour = in.readInt();
        this.sid = in.readString();
        this.tsid = in.readString();
        this.operatorUserName = in.readString();
        this.intro = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<OrderMsg> CREATOR = new Creator<OrderMsg>() {
        @Override
        public OrderMsg createFromParcel(Parcel source) {
            return new OrderMsg(source);
        }

        @Override
        public OrderMsg[] newArray(int size) {
            return new OrderMsg[size];
        }
    };
}
