package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 群公告开始发言
 */

public class OpenGroupAnnouncementEvent extends BaseEvent {
}
