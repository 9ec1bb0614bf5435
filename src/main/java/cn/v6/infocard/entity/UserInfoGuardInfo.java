/*
 * Serializable holder of three strings with getters and setters; each is null until set.
 */
package cn.v6.infocard.entity;

import java.io.Serializable;

/**
 * 资料卡接口content的一节: 用户守护信息: 守护类型 id ("0" 为没有), 等级, 称号. 资料卡内容打包时以序列化传递.
 */
public class UserInfoGuardInfo implements Serializable {
    /**
     * A string, so a no-guard check compares text with "0"; unset gives null, not "0".
     */
    private String id;
    private String grade;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
