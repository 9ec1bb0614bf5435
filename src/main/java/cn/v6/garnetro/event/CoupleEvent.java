/*
 * Wraps a CoupleOrderStateBean from a CP order state message, so bus listeners receive the order
 * state as one final reference.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.bean.im.CoupleOrderStateBean;

/**
 * CP 订单状态消息
 */
public class CoupleEvent extends BaseEvent {

    private final CoupleOrderStateBean coupleOrderStateBean;

    public CoupleEvent(CoupleOrderStateBean coupleOrderStateBean) {
        this.coupleOrderStateBean = coupleOrderStateBean;
    }

    public CoupleOrderStateBean getCoupleOrderStateBean() {
        return coupleOrderStateBean;
    }
}
