/*
 * Holds a radio-room team-fight start message whose content carries two strings: the losing side's
 * seat border animation and the game background. There are no setters, so every getter returns
 * null until a parser fills the fields, and callers must handle a null content.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房团战开始的 socket 消息: content.borderFail 为失败方麦位边框动画 (lottie), content.background 为玩法背景图
 */
public class RadioTeamFightStartBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String borderFail;
        private String background;

        public String getBorderFail() {
            return borderFail;
        }

        public String getBackground() {
            return background;
        }
    }
}
