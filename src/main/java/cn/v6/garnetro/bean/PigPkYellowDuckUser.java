/*
 * One side's num string and an optional CaptainBean; the constructor sets only num, so captain
 * starts null.
 */
package cn.v6.garnetro.bean;

/**
 * 猪猪 PK 小黄鸭中一方的数量与队长
 */
public class PigPkYellowDuckUser {

    private String num;
    private CaptainBean captain;

    public PigPkYellowDuckUser(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public CaptainBean getCaptain() {
        return captain;
    }

    /**
     * Static nested uid, rid and alias record for the side's captain, read through getters only.
     */
    public static class CaptainBean {

        private String uid;
        private String rid;
        private String alias;

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }

        public String getAlias() {
            return alias;
        }
    }
}
