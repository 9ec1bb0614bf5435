/*
 * Parsed login response shared by several login flows, with two nested holders for the per-account
 * list and the result of choosing an account. p, ticket, ptime, reg and uid are read-only.
 * isViewSelect, sign, mobileCode and userList also have setters, so they can be changed after
 * parsing. toString prints only uid, reg and isViewSelect, leaving ticket, sign and mobileCode out
 * of the text.
 */
package cn.v6.garnetro.login.beans;

import java.util.List;

/**
 * 登录应答（短信登录、用户名密码、第三方、注册都用它）：ticket 为一次性票据，uid 为账号，
 * reg 为 "1" 时账号是这次新注册的；一个手机号下有多个账号时 userList 列出它们，
 * isViewSelect 为 "1" 时要用户选择，sign、mobileCode 随选择结果一起提交
 */
public class SMSLoginBean {

    private String p;
    private String ticket;
    private String ptime;
    private String reg;
    private String uid;
    private String isViewSelect;
    private String sign;
    private String mobileCode;
    /**
     * Set by parsing or by setUserList. The getter returns this same list reference, so edits made
     * through it change the bean.
     */
    private List<LoginAccountUserBean> userList;

    public String getP() {
        return p;
    }

    public String getTicket() {
        return ticket;
    }

    public String getPtime() {
        return ptime;
    }

    public String getReg() {
        return reg;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the raw string; a null value is not equal to "1".
     */
    public String getIsViewSelect() {
        return isViewSelect;
    }

    public void setIsViewSelect(String isViewSelect) {
        this.isViewSelect = isViewSelect;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public List<LoginAccountUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<LoginAccountUserBean> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        // Example: with uid "123", reg "1" and isViewSelect null, this prints
        // SMSLoginBean{uid=123, reg=1, isViewSelect=null}.
        return "SMSLoginBean{uid=" + uid + ", reg=" + reg + ", isViewSelect=" + isViewSelect + "}";
    }

    /**
     * 手机号下的一个账号
     */
    public static class LoginAccountUserBean {
        /**
         * Each entry is read-only. uid names the account, and rid, alias and picuser are stored as
         * received with getters only.
         */
        private String uid;
        private String rid;
        private String alias;
        private String picuser;

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * 选择账号后的结果：登录凭证与登录方式
     */
    public static class LoginSelectResultBean {
        /**
         * op is the only field here with a setter, so it can be set or overwritten after parsing;
         * ticket cannot.
         */
        private String ticket;
        private String op;

        public String getTicket() {
            return ticket;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }
    }
}
