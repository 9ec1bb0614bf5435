/*
 * Holds an end message with gid and outer strings, plus a string-keyed map of GamePlaneUser
 * records that each carry a uid, a name and a string-to-string win map.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.Map;

public class GamePlaneEndBean extends MessageBean {

    /**
     * Same value as GamePlaneStartBean's serialVersionUID.
     */
    private static final long serialVersionUID = 9118129592272569844L;
    private String gid;
    private String outer;
    private Map<String, GamePlaneUser> users;

    /**
     * Leaves gid, outer and users null until the setters run.
     */
    public GamePlaneEndBean() {
        // KEEP IT BLANK
    }

    /**
     * Keeps the caller's map object itself rather than a copy, so later changes to that map show
     * through getUsers.
     */
    public GamePlaneEndBean(String gid, String outer, Map<String, GamePlaneUser> users) {
        super();
        this.gid = gid;
        this.outer = outer;
        this.users = users;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOuter() {
        return outer;
    }

    public void setOuter(String outer) {
        this.outer = outer;
    }

    public Map<String, GamePlaneUser> getUsers() {
        return users;
    }

    public void setUsers(Map<String, GamePlaneUser> users) {
        this.users = users;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GamePlaneEndBean, and any code
     * that builds one must supply that outer object.
     */
    public class GamePlaneUser {
        private String uid;
        private String name;
        private Map<String, String> win;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Map<String, String> getWin() {
            return win;
        }

        public void setWin(Map<String, String> win) {
            this.win = win;
        }
    }

}
