/*
 * Event on BaseEvent carrying an empty flag with a getter and setter, and a list of RepertoryBean
 * stock counts that has only a getter.
 */
package com.v6.room.bean;

import java.util.List;

import cn.v6.garnetro.v6library.bean.RepertoryBean;
import com.common.bus.BaseEvent;

/**
 * 红包被抢后的剩余情况, empty 为 true 时红包已经派完
 */
public class UpdateGiftNumBean extends BaseEvent {

    /**
     * Defaults to false, so an event that never sets it reports the red envelope as not empty.
     */
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * 库存礼物的新数量
     */
    private List<RepertoryBean> giftNumBeans;

    public List<RepertoryBean> getGiftNumBeans() {
        return giftNumBeans;
    }
}
