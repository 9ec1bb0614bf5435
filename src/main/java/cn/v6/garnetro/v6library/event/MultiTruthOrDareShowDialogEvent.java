/*
 * Bus event with no payload; its explicit no-argument constructor is its only member.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 交友房显示真心话大冒险弹窗
 */
public class MultiTruthOrDareShowDialogEvent extends BaseEvent {

    public MultiTruthOrDareShowDialogEvent() {
    }
}
