/*
 * Holds one group message sent earlier: its content text and its time as a string, which must be
 * parsed before any time comparison.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发过的一条内容
 */
public class GroupMessagingContentBean implements Serializable {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
