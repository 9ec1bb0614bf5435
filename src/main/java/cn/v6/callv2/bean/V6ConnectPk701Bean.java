package cn.v6.callv2.bean;

import com.common.bus.BaseEvent;

/**
 * 连麦 PK 的状态 (701): isPking 0 为 PK 已结束
 */
public class V6ConnectPk701Bean extends BaseEvent {

    private int isPking;

    public V6ConnectPk701Bean(int isPking) {
        this.isPking = isPking;
    }

    public int getIsPking() {
        return isPking;
    }
}
