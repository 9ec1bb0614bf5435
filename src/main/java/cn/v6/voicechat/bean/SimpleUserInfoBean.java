/*
 * A light user record whose four values are all strings. BlackListListener turns each blacklist
 * entry into one of these. Because it is Serializable, instances can be passed wherever Java
 * serialization is used.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 用户的简要信息：sid、昵称、头像与用户类型。
 */
public class SimpleUserInfoBean implements Serializable {
    private String sid;
    private String alias;
    private String avatar;
    private String utype;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }
}
