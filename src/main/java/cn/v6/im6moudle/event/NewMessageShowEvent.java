/*
 * Holds a single NewMessageDisplayBean given at construction, read through the public field or the
 * getter, with no setter.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;

/**
 * <p>Title:新消息显示事件 </p>
 *
 */
public class NewMessageShowEvent {
    public NewMessageDisplayBean displayBean;

    public NewMessageShowEvent(NewMessageDisplayBean displayBean) {
        this.displayBean = displayBean;
    }

    public NewMessageDisplayBean getDisplayBean() {
        return displayBean;
    }
}
