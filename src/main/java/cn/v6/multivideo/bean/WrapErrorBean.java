package cn.v6.multivideo.bean;

/**
 * The server's error flag and message of a failed request, as a view model hands them on.
 */
public class WrapErrorBean {

    private String flag;
    private String msg;

    public WrapErrorBean(String flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
