package cn.v6.garnetro.bean;

/**
 * 抽奖游戏
 */
public class LotteryGameBean {

    private String uid;
    private String isEnd;
    /**
     * 中奖人数、参与条件的 id 和开奖前剩余的秒数
     */
    private String nums;
    private String type;
    private String ltm;
    private String userList;
    private Prize prize;

    public String getUid() {
        return uid;
    }

    public String getNums() {
        return nums;
    }

    public String getType() {
        return type;
    }

    public String getLtm() {
        return ltm;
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
