/*
 * Reports a group send result as an int viewStatus plus content and errorMsg strings. The fields
 * are public, so they can be read or written directly as well as through the accessors.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发请求的结果状态
 */
public class GroupMessagingHttpResultBean implements Serializable {
    public int viewStatus;
    public String content;
    public String errorMsg;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
