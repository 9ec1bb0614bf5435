/*
 * Carries a system command as a RongCloud message with flag NONE, so the SDK neither stores it nor
 * counts it as unread. It holds an int typeID and a raw content string. The payload and the Parcel
 * form are the same JSON, which the byte constructor decodes into a temporary instance before
 * copying its two fields.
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
 * 系统命令(好友、黑名单、群组等变动), 由 CmdMessageProcess 按 typeID 处理
 * 内容以 JSON 编码: 字段名即键.
 */
@MessageTag(value = "IM6:SystemCmdMsg", flag = MessageTag.NONE)
public class SystemCmdMsg extends MessageContent {
    private static final Gson GSON = new Gson();

    /**
     * A payload without typeID decodes to 0, which a handler cannot tell apart from an explicit 0.
     */
    private int typeID;
    /**
     * Kept as raw text. This class has no detail parser, so interpreting it is left to whoever
     * handles the typeID.
     */
    private String content;

    public SystemCmdMsg() {
    }

    /**
     * 按 encode 写出的 JSON 还原; 数据为空或解析失败时各字段保持默认值.
     */
    public SystemCmdMsg(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            SystemCmdMsg decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), SystemCmdMsg.class);
            if (decoded == null) {
                return;
            }
            typeID = decoded.typeID;
            content = decoded.content;
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public int getTypeID() {
        return typeID;
    }

    public String getContent() {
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

    public static final Parcelable.Creator<SystemCmdMsg> CREATOR = new Parcelable.Creator<SystemCmdMsg>() {
        @Override
        public SystemCmdMsg createFromParcel(Parcel source) {
            String json = source.readString();
            return new SystemCmdMsg(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public SystemCmdMsg[] newArray(int size) {
            return new SystemCmdMsg[size];
        }
    };
}
