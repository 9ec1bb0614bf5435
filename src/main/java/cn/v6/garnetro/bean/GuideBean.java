/*
 * Serializable, mutable pair of type and content strings with plain getters and setters.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间里的一条引导: 指向哪个入口(礼物、更多)和提示语
 */
public class GuideBean implements Serializable {

    /**
     * 指向的入口: gift 礼物按钮, more 更多按钮
     */
    private String type;
    /**
     * 提示语
     */
    private String content;

    public String getType() {
        return type;
    }

    /**
     * The value is not checked against gift or more; any string, including null, is stored.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
