/*
 * Represents a LoveYou gift as RongIM message content with a numeric typeID and a content string
 * that itself holds JSON. The outer message is written as UTF-8 JSON by Gson and read back by the
 * byte[] constructor. getDetailMessage parses the inner JSON when it is called. The parcel path
 * reuses the outer JSON as a string.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import cn.v6.im6moudle.bean.SendLoveYouMsgBean;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 表白礼物消息, content 为发送者信息
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:LoveYouGiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LoveYouGiftMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * typeID is a primitive int, so it defaults to 0 and is always written, as in {"typeID":0}. A
     * missing key on decode also leaves it at 0.
     */
    private int typeID;
    /**
     * content is kept as raw text, so in the outer JSON the inner JSON appears as an escaped
     * string value.
     */
    private String content;

    public LoveYouGiftMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public LoveYouGiftMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            LoveYouGiftMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), LoveYouGiftMessage.class);
            if (decoded == null) {
                return;
            }
            typeID = decoded.typeID;
            content = decoded.content;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public int getTypeID() {
        return typeID;
    }

    public String getContent() {
        return content;
    }

    /**
     * 把 content 解析为 SendLoveYouMsgBean, 解析失败时返回 null
     */
    public SendLoveYouMsgBean getDetailMessage() {
        // Null or empty content returns null before Gson runs. Content that is the literal text
        // null also makes Gson return null. The inner JSON is parsed again on every call, with no
        // caching.
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(content, SendLoveYouMsgBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds the outer JSON, including the escaped content string, and CREATOR decodes
     * it with the byte[] constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<LoveYouGiftMessage> CREATOR = new Parcelable.Creator<LoveYouGiftMessage>() {
        @Override
        public LoveYouGiftMessage createFromParcel(Parcel source) {
            // Null parcel data gives typeID 0 and null content.
            String json = source.readString();
            return new LoveYouGiftMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public LoveYouGiftMessage[] newArray(int size) {
            return new LoveYouGiftMessage[size];
        }
    };
}
