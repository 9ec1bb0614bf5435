/*
 * A flat message: getContent().getBackgroundUrl() gives the image to load. content may be null, so
 * check it first.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房相亲玩法开始的 socket 消息, content.backgroundUrl 为玩法背景图
 */
public class RadioLoveStartBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String backgroundUrl;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }
}
