package cn.v6.sixroom.lotterygame.event;

import com.common.bus.BaseEvent;

/**
 * 用户要参与房间的福利
 */
public class LotteryJoinEvent extends BaseEvent {
}
