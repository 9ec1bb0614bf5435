/*
 * Reports a request outcome as an int viewStatus, which is 0 until set, and an errorMsg string.
 * Both fields are public, so code can read and write them directly without the accessors.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 请求结果状态(成功/失败与提示)
 */
public class HttpResultBean implements Serializable {
    public int viewStatus;
    public String errorMsg;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
