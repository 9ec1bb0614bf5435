/*
 * Plain event, not a BaseEvent, that wraps a received match invite so the foreground page can show
 * it; its field is public and can be reassigned.
 */
package cn.v6.multivideo.event;

import cn.v6.multivideo.bean.MultiMatchUserBean;

/**
 * 收到邀请围观（匹配）的消息，交给正在前台的页面弹框
 */
public class InviteWatchEvent {
    public MultiMatchUserBean multiInviteMsgBean;

    public InviteWatchEvent(MultiMatchUserBean multiInviteMsgBean) {
        this.multiInviteMsgBean = multiInviteMsgBean;
    }

    public MultiMatchUserBean getMultiInviteMsgBean() {
        return multiInviteMsgBean;
    }
}
