package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 打开更多面板
 */
public class OpenMoreDialogEvent extends BaseEvent {
}
