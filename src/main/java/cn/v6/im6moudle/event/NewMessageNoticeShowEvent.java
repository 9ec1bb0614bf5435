/*
 * Wraps one NewMessageDisplayBean passed to the constructor. It is exposed as a public field and
 * through the getter, and there is no setter.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;

/**
 * <p>Title:新消息提示 </p>
 *
 */
public class NewMessageNoticeShowEvent {
    public NewMessageDisplayBean displayBean;

    public NewMessageNoticeShowEvent(NewMessageDisplayBean displayBean) {
        this.displayBean = displayBean;
    }

    public NewMessageDisplayBean getDisplayBean() {
        return displayBean;
    }
}
