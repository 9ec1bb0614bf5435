package com.common.bus;

/**
 * 粘性事件: V6RxBus 保留每个类型最后发送的一个, 之后订阅的监听者也会先收到它
 */
public class KeepEvent extends BaseEvent {
}
