package cn.v6.garnetro.bean;

/**
 * 离开大厅时的挽留信息
 */
public class HallPageExitBean {

    private RcGuideInfoBean rcGuideInfo;

    public RcGuideInfoBean getRcGuideInfo() {
        return rcGuideInfo;
    }

    public static class RcGuideInfoBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
