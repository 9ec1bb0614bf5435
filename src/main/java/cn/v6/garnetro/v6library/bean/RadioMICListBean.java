package cn.v6.garnetro.v6library.bean;

/**
 * 语音房麦序
 */
public class RadioMICListBean {

    private String wheatNum;

    public String getWheatNum() {
        return wheatNum;
    }

    public static class RadioMICContentBean {

        private String uid;
        private String alias;
        private String picuser;
        private String flag;
        private String seat;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getFlag() {
            return flag;
        }

        public String getSeat() {
            return seat;
        }
    }
}
