/*
 * An immutable bus event reporting whether the gift for a lottery went through, with the lottery
 * id so listeners can match it to their own lottery.
 */
package cn.v6.sixroom.lotterygame.event;

import com.common.bus.BaseEvent;

/**
 * 为参与福利(lotteryId)送的礼物是否成功
 */
public class LotterySendRedPacketEvent extends BaseEvent {

    private final boolean success;
    private final String lotteryId;

    public LotterySendRedPacketEvent(boolean success, String lotteryId) {
        this.success = success;
        this.lotteryId = lotteryId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getLotteryId() {
        return lotteryId;
    }
}
