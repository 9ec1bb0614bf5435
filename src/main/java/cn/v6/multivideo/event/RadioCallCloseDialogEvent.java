package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 关闭语音房的麦序弹窗
 */
public class RadioCallCloseDialogEvent extends BaseEvent {
}
