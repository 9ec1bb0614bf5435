/*
 * Plain data holder for three public string fields, t, flag and content, each also reachable
 * through a getter and setter; toString renders every field inside quotes, so a null field prints
 * as 'null'.
 */
package cn.v6.garnetro.bean;

public class DespiseSuccessBean {

    public String t;
    public String flag;
    public String content;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getT() {
        return t;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "DespiseSuccessBean{" +
                "t='" + t + '\'' +
                ", flag='" + flag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
