/*
 * Holds the result of a paid-chat check: the server's flag plus an IM message, each with a getter
 * and setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 付费聊天检查的结果与要发的消息
 */
public class IMCheckChatPayResult implements Serializable {
    private String flag;
    private io.rong.imlib.model.Message message;

    /**
     * flag "001" is the server's success
     */
    public boolean isSuccess() {
        // The constant is the receiver of equals, so a null flag returns false instead of
        // throwing.
        return "001".equals(flag);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public io.rong.imlib.model.Message getMessage() {
        return message;
    }

    public void setMessage(io.rong.imlib.model.Message message) {
        this.message = message;
    }
}
