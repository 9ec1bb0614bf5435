/*
 * Immutable bus event; the callback name, server message and reward text are fixed at construction
 * and stored as given.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 弹窗绑定手机成功: callBack 为回调给网页的方法名, msg 为服务端的提示, rewardMsg 为绑定奖励的说明
 */
public class H5DialogBindPhoneSuccessEvent extends BaseEvent {

    private final String callBack;
    private final String msg;
    private final String rewardMsg;

    public H5DialogBindPhoneSuccessEvent(String callBack, String msg, String rewardMsg) {
        this.callBack = callBack;
        this.msg = msg;
        this.rewardMsg = rewardMsg;
    }
}
