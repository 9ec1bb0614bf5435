/*
 * Read-only record of one lottery round and its Prize. Equality and hashing look only at gid, so
 * two records with the same gid count as one round whatever their other fields hold.
 */
package cn.v6.garnetro.bean;

/**
 * 抽奖游戏
 */
public class LotteryGameBean {

    private String uid;
    /**
     * isEnd, isOnly and isPlay are strings, not booleans, so callers compare their text.
     */
    private String isEnd;
    /**
     * 中奖人数、参与条件的 id 和开奖前剩余的秒数
     */
    private String nums;
    private String type;
    private String ltm;
    private String userList;
    private Prize prize;
    /**
     * 抽奖的 id, 奖品的种类 (0 礼物), 发起人, 参与条件的名字, 是否只能参与一次, 自己是否已参与和参与的次数
     */
    private String gid;
    private String gtype;
    private String ualias;
    private String typename;
    private String isOnly;
    private String isPlay;
    private String playNums;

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

    public String getGid() {
        return gid;
    }

    public String getGtype() {
        return gtype;
    }

    public String getUalias() {
        return ualias;
    }

    public String getTypename() {
        return typename;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public String getPlayNums() {
        return playNums;
    }

    /**
     * 同一局抽奖 (gid 相同) 的开始和开奖是同一个游戏: 房间的抽奖列表按它找到并移除开奖的那局
     */
    @Override
    public boolean equals(Object o) {
        // Worked case: two beans with gid "12", one with isEnd unset and one with it set, are
        // equal, so remove on a list drops the first match. A null gid never equals another
        // instance, only itself.
        return this == o || o instanceof LotteryGameBean && gid != null && gid.equals(((LotteryGameBean) o).gid);
    }

    @Override
    public int hashCode() {
        // A null gid hashes to 0. Equal beans always have non-null, equal gids, so their hashes
        // agree as HashSet and HashMap require.
        return gid == null ? 0 : gid.hashCode();
    }

    /**
     * Static nested prize record; itemId, nums, title and tips are read-only strings.
     */
    public static class Prize {

        private String itemId;
        /**
         * 奖品的份数, 名字 (不是礼物时) 和说明
         */
        private String nums;
        private String title;
        private String tips;

        public String getItemId() {
            return itemId;
        }

        public String getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }
    }
}
