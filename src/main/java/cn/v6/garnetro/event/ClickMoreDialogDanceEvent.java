package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 更多面板中点击了舞蹈
 */
public class ClickMoreDialogDanceEvent extends BaseEvent {
}
