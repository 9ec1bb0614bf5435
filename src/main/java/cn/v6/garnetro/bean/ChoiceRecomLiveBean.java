package cn.v6.garnetro.bean;

/**
 * 精选推荐直播
 */
public class ChoiceRecomLiveBean {

    private String count;

    public String getCount() {
        return count;
    }
}
