package cn.v6.garnetro.v6library.bean;

/**
 * 语音房 socket 下发的列表消息(麦序、音量): content 为内容, realTm 为服务器时间, 用于丢弃过期的消息
 */
public class ContentMessageBean<T> {

    private T content;
    private long realTm;

    public T getContent() {
        return content;
    }

    public long getRealTm() {
        return realTm;
    }
}
