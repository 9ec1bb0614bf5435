package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 底部栏点了礼物: 打开礼物盒
 */
public class OpenGiftBoxFromBottomViewEvent extends BaseEvent {
}
