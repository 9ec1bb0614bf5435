package cn.v6.garnetro.v6library.bean;

/**
 * 私信助手底部二级菜单
 */
public class IMAssistantBottmSecondMenuBean {

    private String andriodUrl;
    private String title;
    private String padapi;
    private String param;
    private String type;

    public String getAndriodUrl() {
        return andriodUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPadapi() {
        return padapi;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }
}
