/*
 * Message content for the apply-pass system message, carrying one content string. It is encoded as
 * UTF-8 JSON bytes for IM transport and as a Parcel for Android. ISPERSISTED stores the message
 * without adding it to unread counts.
 */
package cn.v6.voicechat.rongcloud.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请声优审核结果的系统消息（我的约单审核），消息类型 "6CN:ApplyPass"；正文是一个带 content 的 JSON 对象。
 */
@MessageTag(value = "6CN:ApplyPass", flag = MessageTag.ISPERSISTED)
public class ApplyPassMsg extends MessageContent {
    private String content;

    public ApplyPassMsg() {
    }

    /**
     * Decodes the bytes produced by encode. A missing "content" key gives "" through optString.
     * Malformed JSON is only logged and leaves content null.
     */
    public ApplyPassMsg(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            setContent(jsonObj.optString("content"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads the single string written by writeToParcel; the two must stay in the same order.
     */
    protected ApplyPassMsg(Parcel in) {
        this.content = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key. A null content therefore encodes
            // as "{}" and decodes back as "", not null.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ApplyPassMsg> CREATOR = new Creator<ApplyPassMsg>() {
        @Override
        public ApplyPassMsg createFromParcel(Parcel source) {
            return new ApplyPassMsg(source);
        }

        @Override
        public ApplyPassMsg[] newArray(int size) {
            return new ApplyPassMsg[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors in the parcel, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
