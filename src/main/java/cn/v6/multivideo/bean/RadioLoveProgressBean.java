/*
 * The progress fields live in the shared RadioProgrssContent type, reached through getContent().
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

/**
 * 语音房相亲玩法进度的 socket 消息 (typeID 3372)
 */
public class RadioLoveProgressBean extends BaseMsg {

    private RadioProgrssContent content;

    public RadioProgrssContent getContent() {
        return content;
    }
}
