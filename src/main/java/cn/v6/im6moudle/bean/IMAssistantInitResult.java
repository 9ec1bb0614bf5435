/*
 * Holds the assistant's init response: a flag, a msg, and a ContentBean carrying the bottom menu
 * list. isSuccess reads only flag, so content may still be null when it returns true.
 */
package cn.v6.im6moudle.bean;

import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 小助手初始化的结果
 */
public class IMAssistantInitResult implements Serializable {
    private String flag;
    private String msg;
    private ContentBean content;

    /**
     * flag "001" is the server's success
     */
    public boolean isSuccess() {
        // Putting the constant on the left means a null flag returns false instead of throwing.
        // Any value other than "001" also returns false.
        return "001".equals(flag);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * 小助手的底部菜单
     */
    public static class ContentBean implements Serializable {
        /**
         * bottomMenu is null until set, so the menu can be missing even when the result counts as
         * a success.
         */
        private List<IMAssistantBottomMenuBean> bottomMenu;

        public List<IMAssistantBottomMenuBean> getBottomMenu() {
            return bottomMenu;
        }

        public void setBottomMenu(List<IMAssistantBottomMenuBean> bottomMenu) {
            this.bottomMenu = bottomMenu;
        }
    }
}
