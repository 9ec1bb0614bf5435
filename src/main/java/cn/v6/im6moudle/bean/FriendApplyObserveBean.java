/*
 * Passes on the outcome of handling a friend request: the act, msg and tm strings plus an optional
 * view object. There is no no-arg constructor, so every instance is built with all four values at
 * once.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 好友申请的处理结果(同意/忽略)
 */
public class FriendApplyObserveBean implements Serializable {
    private String act;
    private String msg;
    private String tm;
    /**
     * Because view is typed as Object, callers must cast it back to the type they passed in. Under
     * the constructor's contract it is null when the request succeeded.
     */
    private Object view;

    /**
     * @param view 发起处理的按钮; 只有请求失败时才带上
     */
    public FriendApplyObserveBean(String act, String msg, String tm, Object view) {
        this.act = act;
        this.msg = msg;
        this.tm = tm;
        this.view = view;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }
}
