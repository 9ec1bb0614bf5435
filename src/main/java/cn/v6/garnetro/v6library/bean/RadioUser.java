/*
 * Mutable, serializable seat user: every field has both a getter and a setter. The no-argument
 * constructor leaves all Strings null and select false.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 语音房麦上的用户
 */
public class RadioUser implements Serializable {

    private String uname;
    private String micSeat;
    private String uid;
    private String userpic;
    /**
     * select is the only boolean and starts false; nothing in the class ties it to the other
     * fields.
     */
    private boolean select;
    private String rid;

    public RadioUser() {
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMicSeat() {
        return micSeat;
    }

    public void setMicSeat(String micSeat) {
        this.micSeat = micSeat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
