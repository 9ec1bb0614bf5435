package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求一键登录
 */
public class AppQuickLoginCommandEvent extends BaseEvent {
}
