/*
 * Nested twice like the other grab-hat messages. getContent().getContent() gives the duration and
 * the stage prompt.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房抢帽子进度的 socket 消息: content.content.duration 为本阶段时长 (空或 "0" 为无进行中的阶段), animateUrl 为阶段提示
 */
public class RadioGrabHatGameProgressBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private InnerContentBean content;

        public InnerContentBean getContent() {
            return content;
        }

        public static class InnerContentBean implements Serializable {

            /**
             * The length is a string. Treat null, empty or "0" as no stage running, and parse any
             * other value before timing.
             */
            private String duration;
            private String animateUrl;

            public String getDuration() {
                return duration;
            }

            public String getAnimateUrl() {
                return animateUrl;
            }
        }
    }
}
