/*
 * Defines a RongCloud custom message for a voice-room invitation whose whole body is the Gson JSON
 * of its instance fields. encode turns the fields into UTF-8 JSON bytes, and the byte-array
 * constructor reads them back, so a received payload can be rebuilt into a message. Parcel
 * transport reuses the same JSON: writeToParcel writes it as one string, and CREATOR turns that
 * string back into bytes for the byte constructor. Both paths therefore share one format.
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
 * 语音房邀请
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:OpenRadioMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OpenRadioMessage extends MessageContent {
    /**
     * Static, so Gson leaves it out of the JSON. One shared instance serves encoding and decoding
     * for every message of this class.
     */
    private static final Gson GSON = new Gson();

    private String rid;
    private String ruid;
    private String inviteId;
    private String msg;
    private String externalMsg;
    private FromInfo fromInfo;

    public OpenRadioMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public OpenRadioMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Gson builds a separate instance because a constructor cannot replace this, so its
            // fields are copied over below. Gson returns null for empty input, hence the null
            // check.
            OpenRadioMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), OpenRadioMessage.class);
            if (decoded == null) {
                return;
            }
            rid = decoded.rid;
            ruid = decoded.ruid;
            inviteId = decoded.inviteId;
            msg = decoded.msg;
            externalMsg = decoded.externalMsg;
            fromInfo = decoded.fromInfo;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        // The nested FromInfo is written as a JSON object under the key fromInfo. A default Gson
        // omits null fields, so an invitation without a sender has no fromInfo key at all.
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getRid() {
        return rid;
    }

    public String getRuid() {
        return ruid;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getMsg() {
        return msg;
    }

    public String getExternalMsg() {
        return externalMsg;
    }

    public FromInfo getFromInfo() {
        return fromInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<OpenRadioMessage> CREATOR = new Parcelable.Creator<OpenRadioMessage>() {
        @Override
        public OpenRadioMessage createFromParcel(Parcel source) {
            String json = source.readString();
            return new OpenRadioMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public OpenRadioMessage[] newArray(int size) {
            return new OpenRadioMessage[size];
        }
    };

    /**
     * 邀请人
     */
    public static class FromInfo implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String roomTitle;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRoomTitle() {
            return roomTitle;
        }
    }
}
