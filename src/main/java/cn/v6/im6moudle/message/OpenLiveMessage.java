/*
 * Represents a go-live reminder as RongIM message content: the user id, the room id, a module
 * value, the text and a poster image, all as strings. encode serializes the instance with Gson to
 * UTF-8 JSON, and the byte[] constructor decodes it. The parcel path carries the same JSON string.
 * The tag flags mark the message as persisted and counted toward unread.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 关注的主播开播提醒
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:OpenLiveMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OpenLiveMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * Every field is a String. Gson reads a numeric JSON value such as 123 into them as "123", so
     * ids arrive as text whatever form the sender used.
     */
    private String uid;
    private String rid;
    private String module;
    private String msg;
    private String postPic;

    public OpenLiveMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public OpenLiveMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // The payload is parsed into a separate instance and each field is copied. Absent keys
            // leave their fields null.
            OpenLiveMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), OpenLiveMessage.class);
            if (decoded == null) {
                return;
            }
            uid = decoded.uid;
            rid = decoded.rid;
            module = decoded.module;
            msg = decoded.msg;
            postPic = decoded.postPic;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getModule() {
        return module;
    }

    public String getMsg() {
        return msg;
    }

    public String getPostPic() {
        return postPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the encode output as a string so that CREATOR can rebuild the message through the
     * byte[] constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<OpenLiveMessage> CREATOR = new Parcelable.Creator<OpenLiveMessage>() {
        @Override
        public OpenLiveMessage createFromParcel(Parcel source) {
            String json = source.readString();
            // A null parcel string becomes null data and yields a reminder with every field null.
            return new OpenLiveMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public OpenLiveMessage[] newArray(int size) {
            return new OpenLiveMessage[size];
        }
    };
}
