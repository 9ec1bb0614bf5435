package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播提示消息：房间的聊天 socket 交给 BaseRoomFragment.processAnchorPrompt，各房间页自行决定是否处理
 */
public class AnchorPrompt implements Serializable {
}
