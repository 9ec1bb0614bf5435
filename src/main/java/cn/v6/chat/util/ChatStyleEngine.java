/*
 * Singleton that cleans a public chat message's content in place before the message is listed.
 */
package cn.v6.chat.util;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 公聊消息进列表前的整理：去掉内容首尾的空白，连续的换行合成一个，免得一条公聊占满屏幕
 */
public class ChatStyleEngine {

    private static final ChatStyleEngine INSTANCE = new ChatStyleEngine();

    private ChatStyleEngine() {
    }

    public static ChatStyleEngine getInstance() {
        return INSTANCE;
    }

    public RoommsgBean handlePublicChatStyle(RoommsgBean roommsgBean) {
        if (roommsgBean == null || roommsgBean.getContent() == null) {
            return roommsgBean;
        }
        // The pattern matches runs of line breaks plus the whitespace after them, so blank lines
        // and indentation collapse: "a\r\n\n  b" becomes "a\nb". The same bean is changed and
        // returned; a null bean or null content passes through unchanged.
        roommsgBean.setContent(roommsgBean.getContent().trim().replaceAll("(\\r?\\n\\s*)+", "\n"));
        return roommsgBean;
    }
}
