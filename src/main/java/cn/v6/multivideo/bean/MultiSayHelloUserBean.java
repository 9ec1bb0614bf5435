package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The user one says hello to, as the pay dialog of the next greeting shows them.
 */
public class MultiSayHelloUserBean implements Serializable {

    private String picuser;
    private String alias;
    private String sex;
    private String age;

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
