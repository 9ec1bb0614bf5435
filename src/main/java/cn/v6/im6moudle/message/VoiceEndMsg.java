/*
 * Carries the end-of-voice-call message as Rong IM message content whose payload is JSON with the
 * keys type, msg and msg2. encode turns the object into UTF-8 JSON with Gson, and the byte[]
 * constructor reads it back. The Parcelable path reuses both: it writes that JSON as one string
 * and feeds it back through the constructor, so both transports share one format.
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
 * 语音通话结束
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:VoiceEndMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceEndMsg extends MessageContent {
    /**
     * One Gson instance serves both directions; Gson can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    private String type;
    private String msg;
    private String msg2;

    public VoiceEndMsg() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public VoiceEndMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Gson fills a throwaway instance whose fields are then copied, because a constructor
            // cannot assign to this; blank text makes Gson return null.
            VoiceEndMsg decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), VoiceEndMsg.class);
            if (decoded == null) {
                return;
            }
            type = decoded.type;
            msg = decoded.msg;
            msg2 = decoded.msg2;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        // Fields that are null are left out of the JSON, since Gson skips nulls by default.
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<VoiceEndMsg> CREATOR = new Parcelable.Creator<VoiceEndMsg>() {
        @Override
        public VoiceEndMsg createFromParcel(Parcel source) {
            String json = source.readString();
            // A null string read back becomes null bytes, which leaves every field at its default.
            return new VoiceEndMsg(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public VoiceEndMsg[] newArray(int size) {
            return new VoiceEndMsg[size];
        }
    };
}
