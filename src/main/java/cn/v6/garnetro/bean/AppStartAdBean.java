package cn.v6.garnetro.bean;

/**
 * 启动广告
 */
public class AppStartAdBean {

    private String eventpic;

    public String getEventpic() {
        return eventpic;
    }
}
