/*
 * Carries a shared live room as a counted, persisted RongCloud message holding uid, alias, rid,
 * postPic and wealthrank in one JSON object. Decoding builds a temporary instance with Gson and
 * copies its five fields. Encoding and Parcel writing both emit the same JSON text.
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
 * 分享的直播间
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:ShareLiveRoomMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShareLiveRoomMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    private String uid;
    private String alias;
    private String rid;
    private String postPic;
    private String wealthrank;

    public ShareLiveRoomMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public ShareLiveRoomMessage(byte[] data) {
        // Null data, which is what CREATOR passes when the Parcel holds no string, returns with
        // every field null.
        if (data == null) {
            return;
        }
        try {
            // The bytes are read as UTF-8 to match encode; decoding them with another charset
            // would garble non-ASCII aliases.
            ShareLiveRoomMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), ShareLiveRoomMessage.class);
            if (decoded == null) {
                return;
            }
            uid = decoded.uid;
            alias = decoded.alias;
            rid = decoded.rid;
            postPic = decoded.postPic;
            wealthrank = decoded.wealthrank;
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

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getPostPic() {
        return postPic;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only a string goes into the Parcel, with no file descriptors, which is why
        // describeContents can return 0.
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<ShareLiveRoomMessage> CREATOR = new Parcelable.Creator<ShareLiveRoomMessage>() {
        @Override
        public ShareLiveRoomMessage createFromParcel(Parcel source) {
            String json = source.readString();
            return new ShareLiveRoomMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public ShareLiveRoomMessage[] newArray(int size) {
            return new ShareLiveRoomMessage[size];
        }
    };
}
