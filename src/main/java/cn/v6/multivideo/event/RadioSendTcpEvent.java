/*
 * Bus event for a voice room mic request: the target seat, plus the sex that matchmaking play uses
 * to pick the matching seat.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 语音房申请上麦: 要上的麦位 seat, 相亲玩法里按性别 sex 上对应的麦
 */
public class RadioSendTcpEvent extends BaseEvent {

    private final String sex;
    private final String seat;

    public RadioSendTcpEvent(String sex, String seat) {
        this.sex = sex;
        this.seat = seat;
    }

    public String getSex() {
        return sex;
    }

    public String getSeat() {
        return seat;
    }
}
