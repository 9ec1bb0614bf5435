/*
 * One top-level menu entry that holds its own child entries in secondMenu. Each child is an
 * IMAssistantBottmSecondMenuBean with the same andriodUrl, padapi, param, title and type fields as
 * this class, so a menu entry and its children can be handled the same way.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 私信助手底部菜单
 */
public class IMAssistantBottomMenuBean {

    private List<IMAssistantBottmSecondMenuBean> secondMenu;
    /**
     * The only settable field. It is an int that defaults to 0 until setMenuPosition runs, so a
     * position that was never set reads as 0.
     */
    private int menuPosition;
    private String title;
    private String type;
    private String andriodUrl;
    private String padapi;
    private List<MenuParam> param;

    public List<IMAssistantBottmSecondMenuBean> getSecondMenu() {
        return secondMenu;
    }

    public int getMenuPosition() {
        return menuPosition;
    }

    public void setMenuPosition(int menuPosition) {
        this.menuPosition = menuPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAndriodUrl() {
        return andriodUrl;
    }

    public String getPadapi() {
        return padapi;
    }

    public List<MenuParam> getParam() {
        return param;
    }
}
