package cn.v6.garnetro.bean;

/**
 * 分享成功的 socket 请求内容, type 为分享渠道
 */
public class SendShareConvertBean {

    private final String type;

    public SendShareConvertBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
