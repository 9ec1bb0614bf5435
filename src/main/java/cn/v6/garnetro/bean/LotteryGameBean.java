package cn.v6.garnetro.bean;

/**
 * 抽奖游戏
 */
public class LotteryGameBean {

    private String uid;
    private String isEnd;
    private String userList;
    private Prize prize;

    public String getUid() {
        return uid;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getUserList() {
        return userList;
    }

    public Prize getPrize() {
        return prize;
    }

    public static class Prize {

        private String itemId;

        public String getItemId() {
            return itemId;
        }
    }
}
