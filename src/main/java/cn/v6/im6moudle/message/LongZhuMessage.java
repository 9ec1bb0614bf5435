/*
 * Represents a LongZhu game result as RongIM message content: an animated image URL, a still image
 * URL and a time string. Gson writes the instance as UTF-8 JSON in encode, and the byte[]
 * constructor reads it back. The parcel path carries the same JSON string. The tag flags mark the
 * message as persisted and counted toward unread.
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
 * 龙珠游戏消息: 动图与结果图
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:LongZhuMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LongZhuMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * gifUrl and picUrl are separate. Either one may be null, and nothing here chooses which of
     * them to show.
     */
    private String gifUrl;
    private String picUrl;
    private String tm;

    public LongZhuMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public LongZhuMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Fields are copied from a separately parsed instance. A key missing from the JSON
            // leaves its field null, so a payload holding only picUrl has a null gifUrl.
            LongZhuMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), LongZhuMessage.class);
            if (decoded == null) {
                return;
            }
            gifUrl = decoded.gifUrl;
            picUrl = decoded.picUrl;
            tm = decoded.tm;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTm() {
        return tm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parceling stores the encode output as text, and CREATOR runs it back through the byte[]
     * constructor, so both forms stay identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<LongZhuMessage> CREATOR = new Parcelable.Creator<LongZhuMessage>() {
        @Override
        public LongZhuMessage createFromParcel(Parcel source) {
            // A null parcel string leads to an empty message, not an exception.
            String json = source.readString();
            return new LongZhuMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public LongZhuMessage[] newArray(int size) {
            return new LongZhuMessage[size];
        }
    };
}
