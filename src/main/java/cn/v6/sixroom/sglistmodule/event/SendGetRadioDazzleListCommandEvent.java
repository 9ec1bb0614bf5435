package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 要语音房的炫彩列表
 */
public class SendGetRadioDazzleListCommandEvent extends BaseEvent {
}
