/*
 * Carries an order award notice as a RongCloud message with three string fields. It converts those
 * fields to and from a flat UTF-8 JSON object, and to and from an Android Parcel. The SDK builds
 * the message from received bytes through the byte-array constructor and sends it using encode. It
 * passes the message between components with writeToParcel and the Parcel constructor via CREATOR,
 * which must read the fields in the same order they are written.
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
 * These tag flags ask the SDK to store this message locally and count it toward unread totals.
 */
@MessageTag(value = "6CN:OrderAward", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OrderAwardMsg extends MessageContent {
    private String content;
    private String coin6;
    private String num;


    /**
     * Decodes bytes produced by encode. A missing key becomes an empty string. If parsing fails
     * partway, the fields set before the failure keep their values and the rest stay null.
     */
    public OrderAwardMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setContent(jsonObj.optString("content"));
            setCoin6(jsonObj.optString("coin6"));
            setNum(jsonObj.optString("num"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj=new JSONObject();
        try {
            jsonObj.put("content",content);
            jsonObj.put("coin6",coin6);
            jsonObj.put("num",num);
            // On success the method returns here; the empty array after the catch blocks is
            // reached only when a catch branch ran.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static final Creator<OrderAwardMsg> CREATOR = new Creator<OrderAwardMsg>() {
        @Override
        public OrderAwardMsg createFromParcel(Parcel source) {
            return new OrderAwardMsg(source);
        }

        @Override
        public OrderAwardMsg[] newArray(int size) {
            return new OrderAwardMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order content, coin6, num must match the reads in the Parcel constructor,
        // because Parcel values carry no names.
        dest.writeString(content);
        dest.writeString(coin6);
        dest.writeString(num);
    }

    public OrderAwardMsg() {
    }

    protected OrderAwardMsg(Parcel in) {
        this.content = in.readString();
        this.coin6 = in.readString();
        this.num = in.readString();

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
