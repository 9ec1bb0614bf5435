/*
 * A BaseMsg subtype that nests a background URL string two objects deep. Every getter returns its
 * field as is, so getContent() and then its getContent() must be checked for null before
 * getBackgroundUrl().
 */
package cn.v6.garnetro.bean.radio;

import java.io.Serializable;

import com.common.bus.BaseMsg;

/**
 * 语音房拍卖游戏开始的 socket 消息, content.content.backgroundUrl 为游戏背景图
 */
public class RadioPaiMaiGameStartBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private GameContent content;

        public GameContent getContent() {
            return content;
        }
    }

    public static class GameContent implements Serializable {

        private String backgroundUrl;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }
}
