/*
 * Each factory fills exactly one outcome and leaves the other fields at their defaults: success
 * sets success and content, serverError sets serverException with flag and msg, and error stores
 * only the Throwable. Readers tell the cases apart by checking isSuccess, then isServerException,
 * and otherwise reading getException. used is the only field with a setter, so it is the only
 * state that changes after creation.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * ViewModel 中的请求结果
 */
public class VmHttpContentBean {

    /**
     * Starts false from every factory; only setUsed changes it.
     */
    private boolean used;
    private boolean success;
    private String content;
    private boolean serverException;
    private String flag;
    private String msg;
    private Throwable exception;

    /** 成功, content 为返回的内容 */
    public static VmHttpContentBean success(String content) {
        VmHttpContentBean bean = new VmHttpContentBean();
        bean.success = true;
        bean.content = content;
        return bean;
    }

    /** 服务端返回的错误: flag 与提示 */
    public static VmHttpContentBean serverError(String flag, String msg) {
        VmHttpContentBean bean = new VmHttpContentBean();
        bean.serverException = true;
        bean.flag = flag;
        bean.msg = msg;
        return bean;
    }

    /** 网络或解析错误 */
    public static VmHttpContentBean error(Throwable exception) {
        // success and serverException both stay false here, which is how this case differs from
        // the other two.
        VmHttpContentBean bean = new VmHttpContentBean();
        bean.exception = exception;
        return bean;
    }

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

    public Throwable getException() {
        return exception;
    }
}
