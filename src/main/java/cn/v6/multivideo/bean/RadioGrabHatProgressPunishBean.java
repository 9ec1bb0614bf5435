/*
 * Same two-level nesting as the other grab-hat messages but carrying only the prompt, read with
 * getContent().getContent().getAnimateUrl().
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房抢帽子惩罚阶段的 socket 消息, content.content.animateUrl 为阶段提示
 */
public class RadioGrabHatProgressPunishBean extends BaseMsg {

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
             * May be null, so check it before loading.
             */
            private String animateUrl;

            public String getAnimateUrl() {
                return animateUrl;
            }
        }
    }
}
