/*
 * A flat message: getContent().getBackground() yields the image to restore, and content or
 * background may be null.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房相亲玩法结束的 socket 消息, content.background 为恢复的房间背景图
 */
public class RadioLoveOverBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String background;

        public String getBackground() {
            return background;
        }
    }
}
