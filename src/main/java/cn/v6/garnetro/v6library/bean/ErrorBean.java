/*
 * Has setters for all three fields, so code can build one locally as well as read a received one;
 * flag and t are strings, so codes are compared by text.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * socket 返回的错误或操作结果: flag 为返回码, t 为命令类型, content 为提示内容
 */
public class ErrorBean {

    private String flag;
    private String t;
    private String content;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
