/*
 * A bus event with the pending order count; TalentFragment shows it on the order tab when it is
 * above zero.
 */
package cn.v6.garnetro.talent.event;

import com.common.bus.BaseEvent;

/**
 * 主播的才艺订单里还在排队 (待同意) 的个数
 */
public class HandleOrderCountEvent extends BaseEvent {

    private final int count;

    public HandleOrderCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
