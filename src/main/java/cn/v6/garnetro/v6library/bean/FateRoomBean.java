/*
 * Carries a fate-room recommendation: tips, title and msg text, a time string tm, and fateRoomInfo
 * with the room's ruid, rid and picture. Everything is read-only and null when absent, so
 * fateRoomInfo needs a null check before its getters are used.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 缘分房间推荐
 */
public class FateRoomBean {

    private String tips;
    private FateRoomInfoBean fateRoomInfo;
    private String title;
    private String msg;
    private String tm;

    public String getTips() {
        return tips;
    }

    public FateRoomInfoBean getFateRoomInfo() {
        return fateRoomInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getTm() {
        return tm;
    }

    public static class FateRoomInfoBean {

        private String ruid;
        private String pic;
        private String rid;

        public String getRuid() {
            return ruid;
        }

        public String getPic() {
            return pic;
        }

        public String getRid() {
            return rid;
        }
    }
}
