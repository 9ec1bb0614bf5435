/*
 * Read-only socket message on BaseMsg whose msg, delay and notifyType are all strings. The delay
 * therefore arrives as text, such as "3", and needs parsing before it is used as a number.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 礼物盒库存礼物的提醒 (socket 5048): delay 秒后在礼物入口上提示 msg, notifyType 为礼物盒红点的类型
 */
public class StockGiftRemindMSGData extends BaseMsg {

    private String msg;
    private String delay;
    private String notifyType;

    public String getMsg() {
        return msg;
    }

    public String getDelay() {
        return delay;
    }

    public String getNotifyType() {
        return notifyType;
    }
}
