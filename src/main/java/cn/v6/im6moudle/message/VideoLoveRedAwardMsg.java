/*
 * Carries a counted, persisted award notice as a RongCloud message whose payload is one nested
 * object with a message text and an amount. Unlike the system messages, content is a JSON object
 * rather than a string. Gson therefore decodes it straight into Content in the byte constructor,
 * and no second parse is needed.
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
 * 相亲红包奖励
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:VideoLoveRedAwardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoLoveRedAwardMsg extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * Null when the payload lacks the content key or sets it to null. getContent hands that null
     * to callers.
     */
    private Content content;

    public VideoLoveRedAwardMsg() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public VideoLoveRedAwardMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            VideoLoveRedAwardMsg decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), VideoLoveRedAwardMsg.class);
            if (decoded == null) {
                return;
            }
            content = decoded.content;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        // The output is {"content":{...}}, with the nested object inline, which is the shape the
        // byte constructor reads back.
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public Content getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<VideoLoveRedAwardMsg> CREATOR = new Parcelable.Creator<VideoLoveRedAwardMsg>() {
        @Override
        public VideoLoveRedAwardMsg createFromParcel(Parcel source) {
            String json = source.readString();
            return new VideoLoveRedAwardMsg(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public VideoLoveRedAwardMsg[] newArray(int size) {
            return new VideoLoveRedAwardMsg[size];
        }
    };

    /**
     * 奖励说明与金额(元)
     */
    public static class Content implements Serializable {
        private String msg;
        /**
         * Kept as a String, so an amount such as 5.20 in the JSON arrives as the text "5.20" with
         * no floating-point rounding.
         */
        private String rmb;

        public String getMsg() {
            return msg;
        }

        public String getRmb() {
            return rmb;
        }
    }
}
