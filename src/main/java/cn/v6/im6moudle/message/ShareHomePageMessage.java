/*
 * Carries a shared personal home page as a counted, persisted RongCloud message. It holds uid,
 * alias, picture, rid, msg and several rank and badge values, all as strings in one JSON object.
 * encode and the byte constructor form the wire round trip, and the Parcel methods pass the same
 * JSON, so both paths decode identically.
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
 * 分享的个人主页
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:ShareHomePageMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShareHomePageMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    private String uid;
    private String alias;
    private String picuser;
    private String rid;
    private String msg;
    /**
     * Every rank field is a String, so numeric JSON values arrive as their text and any comparison
     * needs parsing by the caller. A missing key gives null.
     */
    private String wealthrank;
    private String coin6rank;
    private String coin6pic;
    /**
     * This pair is decoded independently of coin6rank and coin6pic. A payload may carry either
     * pair, both or neither, and each missing value stays null.
     */
    private String newCoin6rank;
    private String newCoin6pic;

    public ShareHomePageMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public ShareHomePageMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ShareHomePageMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), ShareHomePageMessage.class);
            if (decoded == null) {
                return;
            }
            // Each field is copied by hand. A field added to the class also needs a line here, or
            // it will be encoded but never decoded.
            uid = decoded.uid;
            alias = decoded.alias;
            picuser = decoded.picuser;
            rid = decoded.rid;
            msg = decoded.msg;
            wealthrank = decoded.wealthrank;
            coin6rank = decoded.coin6rank;
            coin6pic = decoded.coin6pic;
            newCoin6rank = decoded.newCoin6rank;
            newCoin6pic = decoded.newCoin6pic;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        // A default Gson leaves null fields out of the output, so a sparse profile yields a short
        // object.
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getMsg() {
        return msg;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<ShareHomePageMessage> CREATOR = new Parcelable.Creator<ShareHomePageMessage>() {
        @Override
        public ShareHomePageMessage createFromParcel(Parcel source) {
            String json = source.readString();
            return new ShareHomePageMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public ShareHomePageMessage[] newArray(int size) {
            return new ShareHomePageMessage[size];
        }
    };
}
