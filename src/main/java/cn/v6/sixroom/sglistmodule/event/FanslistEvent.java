package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 粉丝榜有变化: 用户卡片在关闭时不再听它 (EventManager 按这个类型登记)
 */
public class FanslistEvent extends BaseEvent {
}
