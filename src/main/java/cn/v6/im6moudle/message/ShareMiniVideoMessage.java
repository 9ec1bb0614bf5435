/*
 * Carries a shared short video as a counted, persisted RongCloud message whose payload is the JSON
 * of vid, title, msg and picurl. The byte constructor decodes network bytes into a temporary
 * instance and copies the four fields over. writeToParcel and CREATOR move the same JSON text
 * through a Parcel and back into that constructor.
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
 * 分享的小视频
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:ShareMiniVideoMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShareMiniVideoMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    private String vid;
    private String title;
    private String msg;
    private String picurl;

    public ShareMiniVideoMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public ShareMiniVideoMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Keys are matched to field names exactly. A payload {"vid":"v1","title":"t"} fills
            // vid and title and leaves msg and picurl null.
            ShareMiniVideoMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), ShareMiniVideoMessage.class);
            if (decoded == null) {
                return;
            }
            vid = decoded.vid;
            title = decoded.title;
            msg = decoded.msg;
            picurl = decoded.picurl;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        // toJson(this) serializes the instance fields of this class, giving the keys vid, title,
        // msg and picurl that the byte constructor expects.
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicurl() {
        return picurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<ShareMiniVideoMessage> CREATOR = new Parcelable.Creator<ShareMiniVideoMessage>() {
        @Override
        public ShareMiniVideoMessage createFromParcel(Parcel source) {
            String json = source.readString();
            // readString can return null. Passing null on keeps the byte constructor's
            // empty-message path instead of throwing on getBytes.
            return new ShareMiniVideoMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public ShareMiniVideoMessage[] newArray(int size) {
            return new ShareMiniVideoMessage[size];
        }
    };
}
