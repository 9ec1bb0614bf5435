/*
 * Same two-level layout as the finish message but carrying only the punishment text. Read it with
 * getContent().getContent().getTips() and null-check each level.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房抢帽子结束时的惩罚结果 socket 消息: content.content.tips 为结果弹窗显示的惩罚说明
 */
public class RadioGrabHatFinishPunishBean extends BaseMsg {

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

            private String tips;

            public String getTips() {
                return tips;
            }
        }
    }
}
