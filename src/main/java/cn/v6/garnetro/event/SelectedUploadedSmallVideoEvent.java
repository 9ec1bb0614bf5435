package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 选中了已上传的小视频
 */
public class SelectedUploadedSmallVideoEvent extends BaseEvent {
}
