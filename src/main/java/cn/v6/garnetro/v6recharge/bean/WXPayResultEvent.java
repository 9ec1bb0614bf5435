/*
 * Event object carrying a payment result code and the request id it answers through the common
 * bus, with a toString that prints both fields.
 */
package cn.v6.garnetro.v6recharge.bean;

import androidx.annotation.NonNull;

import com.common.bus.BaseEvent;

public class WXPayResultEvent extends BaseEvent {
    public int resultCode;
    public String requestId;

    @NonNull
    @Override
    public String toString() {
        return "WXPayResultEvent{" +
                "resultCode=" + resultCode +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
