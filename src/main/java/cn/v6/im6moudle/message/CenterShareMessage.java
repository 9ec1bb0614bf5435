/*
 * Carries a centered share card as RongIM message content: an image, a title and a description
 * with their colors, plus link fields. encode serializes the instance with Gson to UTF-8 JSON, and
 * the byte[] constructor reverses that. Parceling reuses the same JSON as a string, so storage and
 * IPC share one format. The tag flags mark the message as persisted and counted toward unread.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 居中显示的分享卡片(活动): 图、标题、说明及其颜色; linkType "1" 点开 linkTuid 的房间, "2" 打开外链 link.
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:CenterShareMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CenterShareMessage extends MessageContent {
    /**
     * The field is static, so Gson leaves it out when serializing; only the instance fields become
     * JSON keys.
     */
    private static final Gson GSON = new Gson();

    /**
     * Every field is a nullable string, and Gson omits null fields. A card with only the title "A"
     * set therefore encodes to {"title":"A"}.
     */
    private String imageUrl;
    private String title;
    private String titleColor;
    private String desc;
    private String descColor;
    private String linkType;
    private String linkTuid;
    private String link;

    public CenterShareMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public CenterShareMessage(byte[] data) {
        if (data == null) {
            return;
        }
        // A constructor cannot replace this, so the JSON is parsed into a throwaway instance and
        // its fields are copied across one by one. The JSON text null makes Gson return null,
        // which the next check turns into an empty message.
        try {
            CenterShareMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), CenterShareMessage.class);
            if (decoded == null) {
                return;
            }
            imageUrl = decoded.imageUrl;
            title = decoded.title;
            titleColor = decoded.titleColor;
            desc = decoded.desc;
            descColor = decoded.descColor;
            linkType = decoded.linkType;
            linkTuid = decoded.linkTuid;
            link = decoded.link;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescColor() {
        return descColor;
    }

    /**
     * The link type is kept as text, so it must be compared as a string, not as a number.
     */
    public String getLinkType() {
        return linkType;
    }

    public String getLinkTuid() {
        return linkTuid;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the encoded JSON as one string. CREATOR reads that string back and runs the byte[]
     * constructor again, so a parcel round trip gives the same result as encode followed by
     * decoding.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<CenterShareMessage> CREATOR = new Parcelable.Creator<CenterShareMessage>() {
        @Override
        public CenterShareMessage createFromParcel(Parcel source) {
            // A null string read from the parcel is passed on as null data, which produces an
            // empty message instead of an exception.
            String json = source.readString();
            return new CenterShareMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public CenterShareMessage[] newArray(int size) {
            return new CenterShareMessage[size];
        }
    };
}
