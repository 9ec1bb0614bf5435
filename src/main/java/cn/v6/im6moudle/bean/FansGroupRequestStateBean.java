/*
 * Reports how a fans-group setting request ended. It holds the act and val strings, a content
 * text, and an int viewStatus that callers read to choose a display state.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝群设置请求的结果状态
 */
public class FansGroupRequestStateBean implements Serializable {
    private String act;
    private String val;
    private String content;
    /**
     * viewStatus is a primitive int, so it reads 0 until it is set.
     */
    private int viewStatus;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }
}
