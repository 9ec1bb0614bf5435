/*
 * Represents a daily-task entry as RongIM message content with only a time string, tm. Its tag
 * flag NONE keeps the SDK from treating it as a stored or counted message. encode, the byte[]
 * constructor and the parcel path all share one Gson JSON form, {"tm":...}.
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
 * 本地插入的每日任务入口(不存储、不计未读)
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:LocalDayTaskMsg", flag = MessageTag.NONE)
public class LocalDayTaskMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * tm is the only payload. When it is null, Gson omits it and encode produces {}.
     */
    private String tm;

    public LocalDayTaskMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public LocalDayTaskMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Decoding {} leaves tm null, which gives the same result as a failed parse.
            LocalDayTaskMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), LocalDayTaskMessage.class);
            if (decoded == null) {
                return;
            }
            tm = decoded.tm;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getTm() {
        return tm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the JSON text into the parcel, so CREATOR can rebuild the instance through the byte[]
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<LocalDayTaskMessage> CREATOR = new Parcelable.Creator<LocalDayTaskMessage>() {
        @Override
        public LocalDayTaskMessage createFromParcel(Parcel source) {
            String json = source.readString();
            // Null from the parcel is passed on as null data and yields an instance whose tm is
            // null.
            return new LocalDayTaskMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public LocalDayTaskMessage[] newArray(int size) {
            return new LocalDayTaskMessage[size];
        }
    };
}
