/*
 * Holds the state returned for a proxy welcome-sentence request: an int view status plus two text
 * fields, content and sentence, each with a getter and setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代理欢迎语请求的结果状态
 */
public class ProxySetGetSentenceRequestStateBean implements Serializable {
    /**
     * An int field, so it reads 0 until it is set.
     */
    private int viewStatus;
    private String content;
    private String sentence;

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

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
