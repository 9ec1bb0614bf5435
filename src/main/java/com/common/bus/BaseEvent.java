package com.common.bus;

/**
 * 通过 V6RxBus 传递的事件的基类
 */
public class BaseEvent {
}
