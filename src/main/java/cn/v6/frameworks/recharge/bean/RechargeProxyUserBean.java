/*
 * Plain mutable holder for the user being recharged for. RechargeProxyUserResult copies its rid
 * and uid when it is built from this bean, so later setter calls here do not change that result's
 * copies.
 */
package cn.v6.frameworks.recharge.bean;

/**
 * 代充对象（被充值的用户）
 */
public class RechargeProxyUserBean {

    private String uid;
    private String rid;
    private String alias;
    private String userpic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
