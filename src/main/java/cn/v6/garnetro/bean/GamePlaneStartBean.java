/*
 * Holds a start message of three strings, rid, gameid and flag, stored and returned as given with
 * no checks or parsing.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class GamePlaneStartBean extends MessageBean {

    /**
     * Shares its value with GamePlaneEndBean's serialVersionUID.
     */
    private static final long serialVersionUID = 9118129592272569844L;
    private String rid;
    private String gameid;
    private String flag;

    /**
     * Leaves all three fields null until the setters run.
     */
    public GamePlaneStartBean() {
        // KEEP IT BLANK
    }

    public GamePlaneStartBean(String rid, String gameid, String flag) {
        super();
        this.rid = rid;
        this.gameid = gameid;
        this.flag = flag;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
