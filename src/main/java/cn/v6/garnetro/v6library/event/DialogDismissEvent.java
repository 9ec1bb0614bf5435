package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 弹窗已关闭
 */
public class DialogDismissEvent extends BaseEvent {
}
