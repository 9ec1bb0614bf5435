/*
 * Represents a friend request as RongIM message content: the applicant's uid, the request time tm
 * and the request text, all kept as strings. encode writes the instance as UTF-8 JSON through
 * Gson, and the byte[] constructor reads it back. writeToParcel and CREATOR carry the same JSON
 * string, so both paths share one format.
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
 * 好友申请消息: 申请人 uid、申请时间 tm 与申请语
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:FriendApplyMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FriendApplyMsg extends MessageContent {
    /**
     * Gson does not serialize static fields, so only uid, tm and message appear in the JSON.
     */
    private static final Gson GSON = new Gson();

    private String uid;
    /**
     * tm is stored exactly as it arrives; nothing here parses it or handles time zones.
     */
    private String tm;
    private String message;

    public FriendApplyMsg() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public FriendApplyMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // The fields are copied from a separately decoded instance. If a key is missing, as in
            // {"uid":"5"}, then tm and message stay null.
            FriendApplyMsg decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), FriendApplyMsg.class);
            if (decoded == null) {
                return;
            }
            uid = decoded.uid;
            tm = decoded.tm;
            message = decoded.message;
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

    public String getTm() {
        return tm;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds the encoded JSON string, and createFromParcel decodes it again, so a parcel
     * round trip behaves like encode followed by the byte[] constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<FriendApplyMsg> CREATOR = new Parcelable.Creator<FriendApplyMsg>() {
        @Override
        public FriendApplyMsg createFromParcel(Parcel source) {
            // A null string is turned into null data, which gives an empty request rather than an
            // exception.
            String json = source.readString();
            return new FriendApplyMsg(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public FriendApplyMsg[] newArray(int size) {
            return new FriendApplyMsg[size];
        }
    };
}
