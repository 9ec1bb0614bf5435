/*
 * Carries a system alert as a RongCloud message: an alert type at the top level and order-related
 * details nested under "data" in the UTF-8 JSON body. The byte-array constructor reads that JSON
 * into fields and also keeps the whole decoded text in json. encode rebuilds the JSON from the
 * fields alone. writeToParcel and the Parcel constructor, via CREATOR, copy all ten fields, json
 * included, in one fixed order.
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
 * These flags make the SDK persist the alert and count it as unread, unlike the order and status
 * messages tagged NONE.
 */
@MessageTag(value = "6CN:SysAlertMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SysAlertMsg extends MessageContent {

    private String atype;
    private String title;
    private String content;
    /**
     * tm is carried as a long through both JSON (optLong) and Parcel (writeLong).
     */
    private long tm;
    private int orderid;
    private String intor;
    private String anchorintor;
    private String sid;
    private String tsid;
    /**
     * Holds the full JSON text as received and is set only by the byte-array constructor or
     * setJson. encode does not write it, so it survives a Parcel round trip. After an encode and
     * decode round trip, it holds the rebuilt JSON instead of the received text.
     */
    private String json;


    public SysAlertMsg(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 support is required of every Java platform, so the empty encoding catch is not
            // expected to run.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setAtype(jsonObj.optString("atype"));
            // Every detail except atype lives in this nested "data" object.
            JSONObject subObj = jsonObj.optJSONObject("data");
            setOrderid(subObj.optInt("orderid"));
            setTm(subObj.optLong("tm"));
            setTitle(subObj.optString("title"));
            setContent(subObj.optString("content"));
            setIntor(subObj.optString("intor"));
            setAnchorintor(subObj.optString("anchorintor"));
            setSid(subObj.optString("sid"));
            setTsid(subObj.optString("tsid"));
            // Set last, so json stays null whenever any earlier step throws.
            setJson(jsonStr);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }

    @Override
    public byte[] encode() {
        // Mirrors the shape read by the byte-array constructor. Null strings are dropped by put
        // and decode back as empty strings.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("atype", atype);
            JSONObject subObj = new JSONObject();
            subObj.put("orderid", orderid);
            subObj.put("tm", tm);
            subObj.put("title", title);
            subObj.put("content", content);
            subObj.put("intor", intor);
            subObj.put("anchorintor", anchorintor);
            subObj.put("sid", sid);
            subObj.put("tsid", tsid);
            jsonObj.put("data", subObj);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Reached only when a catch branch ran.
        return new byte[0];
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getIntor() {
        return intor;
    }

    public void setIntor(String intor) {
        this.intor = intor;
    }

    public String getAnchorintor() {
        return anchorintor;
    }

    public void setAnchorintor(String anchorintor) {
        this.anchorintor = anchorintor;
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

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must equal the read order in SysAlertMsg(Parcel); json is written last.
        dest.writeString(this.atype);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.tm);
        dest.writeInt(this.orderid);
        dest.writeString(this.intor);
        dest.writeString(this.anchorintor);
        dest.writeString(this.sid);
        dest.writeString(this.tsid);
        dest.writeString(this.json);
    }

    protected SysAlertMsg(Parcel in) {
        this.atype = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.tm = in.readLong();
        this.orderid = in.readInt();
        this.intor = in.readString();
        this.anchorintor = in.readString();
        this.sid = in.readString();
        this.tsid = in.readString();
        this.json = in.readString();
    }

    public static final Creator<SysAlertMsg> CREATOR = new Creator<SysAlertMsg>() {
        @Override
        public SysAlertMsg createFromParcel(Parcel source) {
            return new SysAlertMsg(source);
        }

        @Override
        public SysAlertMsg[] newArray(int size) {
            return new SysAlertMsg[size];
        }
    };
}
