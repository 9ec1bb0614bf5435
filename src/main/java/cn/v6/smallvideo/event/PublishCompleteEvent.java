package cn.v6.smallvideo.event;

import com.common.bus.BaseEvent;

/**
 * 小视频发布成功（录制页随之关闭）
 */
public class PublishCompleteEvent extends BaseEvent {
}
