/*
 * Represents a certificate for ending a CP relationship as RongIM message content. Its only
 * payload is a list of CPUser entries. encode turns the instance into UTF-8 JSON of the form
 * {"list":[{...},...]}, and the byte[] constructor parses it back. Parceling reuses that JSON as a
 * string. The tag flags mark the message as persisted and counted toward unread.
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
 * CP 解除关系证书: 双方的资料
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:CPDivorceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class IMCPDivorceCertificateMessage extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * The list is null when the key is missing or parsing fails. Nothing here checks how many
     * entries it holds, so readers must not assume there are exactly two.
     */
    private List<CPUser> list;

    public IMCPDivorceCertificateMessage() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public IMCPDivorceCertificateMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Gson builds the list and each CPUser element from the JSON array through reflection,
            // then the list reference is copied into this instance.
            IMCPDivorceCertificateMessage decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), IMCPDivorceCertificateMessage.class);
            if (decoded == null) {
                return;
            }
            list = decoded.list;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes shows up in later
     * encode output.
     */
    public List<CPUser> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same JSON that encode produces. CREATOR decodes it with the byte[] constructor,
     * so parceled and stored forms match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Parcelable.Creator<IMCPDivorceCertificateMessage> CREATOR = new Parcelable.Creator<IMCPDivorceCertificateMessage>() {
        @Override
        public IMCPDivorceCertificateMessage createFromParcel(Parcel source) {
            // A null string from the parcel gives an empty certificate with a null list.
            String json = source.readString();
            return new IMCPDivorceCertificateMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public IMCPDivorceCertificateMessage[] newArray(int size) {
            return new IMCPDivorceCertificateMessage[size];
        }
    };

    /**
     * 证书上的一方
     */
    public static class CPUser implements Serializable {
        /**
         * Each party's fields are plain strings that only Gson fills, through reflection, because
         * the class has no setters or constructor arguments. JSON keys must match the field names
         * exactly, for example picuser.
         */
        private String uid;
        private String alias;
        private String picuser;
        private String rid;
        private String tm;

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

        public String getTm() {
            return tm;
        }
    }
}
