/*
 * Nested twice: getContent().getContent() gives the background and tips, and either level may be
 * null.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房抢帽子结束的 socket 消息: content.content 为恢复的房间背景图与结束提示
 */
public class RadioGrabHatFinishBean extends BaseMsg {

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
             * May be null when the payload carries none, so check it before loading.
             */
            private String background;
            private String tips;

            public String getBackground() {
                return background;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
