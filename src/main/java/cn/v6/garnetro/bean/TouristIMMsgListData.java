package cn.v6.garnetro.bean;

/**
 * 游客私信列表
 */
public class TouristIMMsgListData {

    private String status;

    public String getStatus() {
        return status;
    }
}
