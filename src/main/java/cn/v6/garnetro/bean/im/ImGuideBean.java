/*
 * Mutable, Serializable pair of a target type and a prompt text. The type is a free string, so
 * unknown values pass through unchecked.
 */
package cn.v6.garnetro.bean.im;

import java.io.Serializable;

/**
 * IM 下发给房间的引导: 提示语和要指向的入口
 */
public class ImGuideBean implements Serializable {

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
