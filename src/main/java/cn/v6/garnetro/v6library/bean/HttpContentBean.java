/*
 * A generic wrapper whose content type T is chosen by each caller. flag is compared as a String,
 * and content is null when the field is absent.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 接口返回的通用结构: flag 为状态码("001" 表示成功), content 为返回的内容
 */
public class HttpContentBean<T> {

    private String flag;
    private T content;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
