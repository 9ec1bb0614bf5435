/*
 * Bus event handing one RadioSmallViewUserBean to subscribers via a public field set by the
 * constructor.
 */
package cn.v6.multivideo.event;

import cn.v6.multivideo.bean.RadioSmallViewUserBean;

import com.common.bus.BaseEvent;

public class ShowRadioSmallEvent extends BaseEvent {
    public RadioSmallViewUserBean bean;

    public ShowRadioSmallEvent(RadioSmallViewUserBean bean) {
        this.bean = bean;
    }
}
