package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 弹窗绑定手机成功
 */
public class H5DialogBindPhoneSuccessEvent extends BaseEvent {
}
