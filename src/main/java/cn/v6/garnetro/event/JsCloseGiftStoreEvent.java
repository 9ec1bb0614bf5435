/*
 * Field-less bus event; its type alone is the whole message.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求关闭礼物商城
 */
public class JsCloseGiftStoreEvent extends BaseEvent {

    public JsCloseGiftStoreEvent() {
    }
}
