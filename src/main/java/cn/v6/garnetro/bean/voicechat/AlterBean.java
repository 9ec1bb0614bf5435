/*
 * Read-only holder of three strings (a chat time, a full flag and a coin amount), none of which
 * are parsed here.
 */
package cn.v6.garnetro.bean.voicechat;

/**
 * 私聊提醒设置
 */
public class AlterBean {

    private String chat_time;
    private String is_full;
    private String coin6;

    public String getChat_time() {
        return chat_time;
    }

    public String getIs_full() {
        return is_full;
    }

    public String getCoin6() {
        return coin6;
    }
}
