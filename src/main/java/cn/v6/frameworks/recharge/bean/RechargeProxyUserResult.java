/*
 * Outcome of a proxy-user lookup, built in one of three ways: empty (status 0, every field null),
 * success from a user bean, or failure from a server flag and message. It has no setters, so a
 * result never changes after it is built.
 */
package cn.v6.frameworks.recharge.bean;

/**
 * 代充对象的查询结果：status 0 为初始值（尚无结果），成功时带 rid、uid（按 rid 查 uid）或 userBean（按 uid 查用户），
 * 失败时带服务端的 flag 和 errorMsg
 */
public class RechargeProxyUserResult {

    private int status;
    private String flag;
    private String errorMsg;
    private String rid;
    private String uid;
    private RechargeProxyUserBean userBean;

    public RechargeProxyUserResult() {
    }

    /**
     * rid and uid are taken from userBean only when it is non-null; a null bean leaves both null
     * and keeps the given status.
     */
    public RechargeProxyUserResult(int status, RechargeProxyUserBean userBean) {
        this.status = status;
        this.userBean = userBean;
        if (userBean != null) {
            rid = userBean.getRid();
            uid = userBean.getUid();
        }
    }

    public RechargeProxyUserResult(int status, String flag, String errorMsg) {
        this.status = status;
        this.flag = flag;
        this.errorMsg = errorMsg;
    }

    public int getStatus() {
        return status;
    }

    public String getFlag() {
        return flag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public RechargeProxyUserBean getUserBean() {
        return userBean;
    }
}
