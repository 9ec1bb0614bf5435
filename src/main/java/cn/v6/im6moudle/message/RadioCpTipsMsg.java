/*
 * Carries a voice-room CP tip as a counted, persisted RongCloud message whose payload is the JSON
 * of uid, tm and imsg. The fields are only set by decoding, either from network bytes or from the
 * JSON string held in a Parcel, and are read back through the getters.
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
 * 语音房 CP 提示
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:RadioCpTipsMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RadioCpTipsMsg extends MessageContent {
    private static final Gson GSON = new Gson();

    private String uid;
    private String tm;
    /**
     * The JSON key is imsg, not msg as in the CP application message. Gson maps keys to field
     * names exactly, so a payload that uses msg leaves this field null.
     */
    private String imsg;

    public RadioCpTipsMsg() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public RadioCpTipsMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            RadioCpTipsMsg decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), RadioCpTipsMsg.class);
            if (decoded == null) {
                return;
            }
            uid = decoded.uid;
            tm = decoded.tm;
            imsg = decoded.imsg;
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

    public String getImsg() {
        return imsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the encoded JSON as one string instead of field by field. Adding a field
        // therefore changes only the JSON, and CREATOR needs no matching read order.
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<RadioCpTipsMsg> CREATOR = new Parcelable.Creator<RadioCpTipsMsg>() {
        @Override
        public RadioCpTipsMsg createFromParcel(Parcel source) {
            String json = source.readString();
            return new RadioCpTipsMsg(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public RadioCpTipsMsg[] newArray(int size) {
            return new RadioCpTipsMsg[size];
        }
    };
}
