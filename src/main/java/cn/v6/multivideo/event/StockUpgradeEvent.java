package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 库存模块升级(遮罩)状态变化
 */
public class StockUpgradeEvent extends BaseEvent {
}
