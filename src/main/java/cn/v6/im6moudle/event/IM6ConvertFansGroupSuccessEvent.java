package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * Describe: 转为粉丝群成功
 */
public class IM6ConvertFansGroupSuccessEvent extends BaseEvent {
}
