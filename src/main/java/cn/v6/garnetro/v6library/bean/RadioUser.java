package cn.v6.garnetro.v6library.bean;

/**
 * 语音房麦上的用户
 */
public class RadioUser {

    private String uname;
    private String micSeat;
    private String uid;
    private String userpic;
    private boolean select;
    private String rid;

    public RadioUser() {
    }

    public String getUname() {
        return uname;
    }

    public String getMicSeat() {
        return micSeat;
    }

    public String getUid() {
        return uid;
    }

    public String getUserpic() {
        return userpic;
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
}
