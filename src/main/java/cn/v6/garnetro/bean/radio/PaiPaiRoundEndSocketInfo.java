/*
 * A BaseMsg subtype that wraps a background string two levels deep. Each level is null until
 * filled, so readers check getContent() and then its getContent() before calling getBackground().
 */
package cn.v6.garnetro.bean.radio;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 拍拍一轮结束的 socket 消息, content.content.background 为恢复的背景图
 */
public class PaiPaiRoundEndSocketInfo extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private RoundContent content;

        public RoundContent getContent() {
            return content;
        }
    }

    public static class RoundContent implements Serializable {

        private String background;

        public String getBackground() {
            return background;
        }
    }
}
