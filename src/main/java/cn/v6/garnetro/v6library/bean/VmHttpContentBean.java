package cn.v6.garnetro.v6library.bean;

/**
 * ViewModel 中的请求结果
 */
public class VmHttpContentBean {

    private boolean used;
    private boolean success;
    private String content;
    private boolean serverException;
    private String flag;
    private String msg;
    private String exception;

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getContent() {
        return content;
    }

    public boolean isServerException() {
        return serverException;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getException() {
        return exception;
    }
}
