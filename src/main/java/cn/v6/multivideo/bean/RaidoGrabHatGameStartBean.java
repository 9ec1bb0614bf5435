/*
 * Models a grab-hat start message as two nested Serializable holders, so reaching the start
 * animation takes getContent().getContent().getAnimateUrl(). No level has setters, so each field
 * stays null until a parser fills it. Any step of that chain can be null and must be checked.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房抢帽子开始的 socket 消息, content.content 为开始动画与玩法背景图
 */
public class RaidoGrabHatGameStartBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        /**
         * This inner level only wraps the next one; message content and this field are separate
         * objects, so both can be null independently.
         */
        private InnerContentBean content;

        public InnerContentBean getContent() {
            return content;
        }

        public static class InnerContentBean implements Serializable {

            private String animateUrl;
            private String backgroundUrl;

            public String getAnimateUrl() {
                return animateUrl;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }
        }
    }
}
