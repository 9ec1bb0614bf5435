/*
 * Immutable bus event holding only the name of the page function to call with the failure.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 绑定手机失败, callBack 为回调给网页的方法名
 */
public class H5BindPhoneFailEvent extends BaseEvent {

    private final String callBack;

    public H5BindPhoneFailEvent(String callBack) {
        this.callBack = callBack;
    }

    public String getCallBack() {
        return callBack;
    }
}
