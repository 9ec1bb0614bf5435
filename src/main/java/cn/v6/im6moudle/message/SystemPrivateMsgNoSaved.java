/*
 * Carries the same typeID-and-content payload as the persisted system private message, but is
 * tagged NONE, so the SDK neither stores it nor counts it as unread. The outer JSON moves through
 * encode, the byte constructor and the Parcel methods. getDetailMessage parses content, which is
 * itself JSON text, into this class's own Detail type.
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
 * 不存储的系统私信, content 为 {uid, msg, url}
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:SystemPrivateMsgNoSaved", flag = MessageTag.NONE)
public class SystemPrivateMsgNoSaved extends MessageContent {
    private static final Gson GSON = new Gson();

    private int typeID;
    private String content;

    public SystemPrivateMsgNoSaved() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public SystemPrivateMsgNoSaved(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Decoding targets this class, and Gson ignores unknown keys, so a payload carrying
            // extra keys still fills typeID and content.
            SystemPrivateMsgNoSaved decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), SystemPrivateMsgNoSaved.class);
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
     * 把 content 解析为 Detail, 解析失败时返回 null
     */
    public Detail getDetailMessage() {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            // Content that is valid JSON but not an object, such as 42, throws JsonSyntaxException
            // and yields null. An object with none of the expected keys yields a Detail whose
            // fields are all null.
            return GSON.fromJson(content, Detail.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<SystemPrivateMsgNoSaved> CREATOR = new Parcelable.Creator<SystemPrivateMsgNoSaved>() {
        @Override
        public SystemPrivateMsgNoSaved createFromParcel(Parcel source) {
            String json = source.readString();
            return new SystemPrivateMsgNoSaved(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public SystemPrivateMsgNoSaved[] newArray(int size) {
            return new SystemPrivateMsgNoSaved[size];
        }
    };

    /**
     * 系统私信的内容
     */
    public static class Detail implements Serializable {
        private String uid;
        private String msg;
        private String url;

        public String getUid() {
            return uid;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
