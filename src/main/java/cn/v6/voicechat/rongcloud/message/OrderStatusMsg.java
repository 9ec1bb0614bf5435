/*
 * Carries a change in an order's state as a RongCloud message. The operation string sits at the
 * top level and the order details are nested under "order". The byte-array constructor and encode
 * map the fields to and from that UTF-8 JSON. writeToParcel and the Parcel constructor, via
 * CREATOR, copy the fields flat in one fixed order for passing between Android components.
 */
package cn.v6.voicechat.rongcloud.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "6CN:OrderStatus", flag = MessageTag.NONE)
public class OrderStatusMsg extends MessageContent {

    /**
     * These are named values that op may hold. The class never checks op against them, so any
     * string from the payload is stored as it is.
     */
    public final static String STATUS_REFUSE = "refuse";
    public final static String STATUS_ACCEPT = "accept";
    public final static String STATUS_CANCEL = "cancel";
    public final static String STATUS_BEGIN = "begin";
    public final static String STATUS_END = "end";

    private String op;
    /**
     * Unlike OrderMsg, the order id here is held and sent as a string.
     */
    private String orderid;
    private long btm;
    private int hour;
    private String sid;
    /**
     * Sent and read under the JSON key "tosid", not "tsid"; only the Parcel code and the accessors
     * use the field name.
     */
    private String tsid;

    /**
     * A missing nested key yields an empty string, 0 or 0L. On a JSONException, the fields set
     * before it keep their values.
     */
    public OrderStatusMsg( byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setOp(jsonObj.optString("op"));
            JSONObject subObj = jsonObj.optJSONObject("order");
            setOrderid(subObj.optString("orderid"));
            setBtm(subObj.optLong("btm"));
            setHour(subObj.optInt("hour"));
            setSid(subObj.optString("sid"));
            setTsid(subObj.optString("tosid"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("op", op);
            JSONObject subObj = new JSONObject();
            subObj.put("orderid", orderid);
            subObj.put("btm", btm);
            subObj.put("hour", hour);
            subObj.put("sid", sid);
            // Must stay "tosid" to match the key the byte-array constructor reads, or tsid would
            // decode as empty.
            subObj.put("tosid", tsid);

            jsonObj.put("order", subObj);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned only after a catch branch ran.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here and in OrderStatusMsg(Parcel) must match field for field.
        dest.writeString(this.op);
        dest.writeString(this.orderid);
        dest.writeLong(this.btm);
        dest.writeInt(this.hour);
        dest.writeString(this.sid);
        dest.writeString(this.tsid);
    }

    protected OrderStatusMsg(Parcel in) {
        this.op = in.readString();
        this.orderid = in.readString();
        this.btm = in.readLong();
        this.hour = in.readInt();
        this.sid = in.readString();
        this.tsid = in.readString();
    }

    public static final Creator<OrderStatusMsg> CREATOR = new Creator<OrderStatusMsg>() {
        @Override
        public OrderStatusMsg createFromParcel(Parcel source) {
            return new OrderStatusMsg(source);
        }

        @Override
        public OrderStatusMsg[] newArray(int size) {
            return new OrderStatusMsg[size];
        }
    };

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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
}
