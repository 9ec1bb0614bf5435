/*
 * One second-level menu entry, readable only through getters. getParam returns the stored list
 * itself, so a caller that edits it changes this bean, and any field may be null.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 私信助手底部二级菜单
 */
public class IMAssistantBottmSecondMenuBean {

    private String andriodUrl;
    private String title;
    private String padapi;
    private List<MenuParam> param;
    private String type;

    public String getAndriodUrl() {
        return andriodUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPadapi() {
        return padapi;
    }

    public List<MenuParam> getParam() {
        return param;
    }

    public String getType() {
        return type;
    }
}
