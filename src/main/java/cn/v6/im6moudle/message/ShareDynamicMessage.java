/*
 * Carries a shared feed post as a counted, persisted RongCloud message. The author, text, button
 * label, picture list and optional short video all travel as one JSON object. The byte constructor
 * and encode form the wire round trip, and the Parcel methods reuse the same JSON string, so the
 * nested PicBean and MiniInfo objects survive both paths.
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
 * 分享的动态
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:ShareDynamicMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShareDynamicMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    private String id;
    private String uid;
    private String alias;
    private String msg;
    /**
     * A primitive, so a payload without the key tag decodes to 0 rather than null. Callers cannot
     * tell a missing tag from an explicit 0.
     */
    private int tag;
    private String buttonMsg;
    /**
     * Gson reads the declared element type from the field, so each array element becomes a
     * PicBean. A missing key leaves the list null, not empty.
     */
    private List<PicBean> picList;
    private MiniInfo miniInfo;

    public ShareDynamicMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public ShareDynamicMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ShareDynamicMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), ShareDynamicMessage.class);
            if (decoded == null) {
                return;
            }
            id = decoded.id;
            uid = decoded.uid;
            alias = decoded.alias;
            msg = decoded.msg;
            tag = decoded.tag;
            buttonMsg = decoded.buttonMsg;
            // The decoded list and MiniInfo are assigned by reference, so this message takes over
            // the objects Gson built for the temporary instance.
            picList = decoded.picList;
            miniInfo = decoded.miniInfo;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getMsg() {
        return msg;
    }

    public int getTag() {
        return tag;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public MiniInfo getMiniInfo() {
        return miniInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<ShareDynamicMessage> CREATOR = new Parcelable.Creator<ShareDynamicMessage>() {
        @Override
        public ShareDynamicMessage createFromParcel(Parcel source) {
            String json = source.readString();
            return new ShareDynamicMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public ShareDynamicMessage[] newArray(int size) {
            return new ShareDynamicMessage[size];
        }
    };

    /**
     * 动态的图片
     */
    public static class PicBean implements Serializable {
        private String url;
        private String width;
        private String height;

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }

    /**
     * 动态里的小视频
     */
    public static class MiniInfo implements Serializable {
        private String vid;
        private String picurl;

        public String getVid() {
            return vid;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
