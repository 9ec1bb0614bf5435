package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 显示登录弹窗
 */
public class ShowLoginDialogEvent extends BaseEvent {
}
