/*
 * ability, router and type are public and read or written directly, while subMsg is private behind
 * a getter. The nested type is an int, whereas the outer type is a String.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 推送消息
 */
public class PushBean {

    public String ability;
    public String router;
    public String type;
    private SubMsgBean subMsg;

    public SubMsgBean getSubMsg() {
        return subMsg;
    }

    public static class SubMsgBean {

        private int type;
        private String vid;

        public int getType() {
            return type;
        }

        public String getVid() {
            return vid;
        }
    }
}
