package cn.v6.giftbox.event;

import com.common.bus.BaseEvent;

/**
 * 礼物盒当前页重新检查选中礼物的动效预览
 */
public class CheckMp4Event extends BaseEvent {
}
