/*
 * Bus event that also implements Serializable. It holds one PrivateIntimacyLevelBean in a private
 * field, set only by the constructor and read through the getter.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;

import com.common.bus.BaseEvent;

import java.io.Serializable;

public class PrivateChatIntimacyLevelEvent extends BaseEvent implements Serializable {


    private PrivateIntimacyLevelBean bean;

    public PrivateChatIntimacyLevelEvent(PrivateIntimacyLevelBean bean) {
        this.bean = bean;
    }

    public PrivateIntimacyLevelBean getBean() {
        return bean;
    }
}
