/*
 * Immutable bus event holding what an H5 page supplied when it asked for one-step phone binding:
 * uid, ticket, op and the name of the page function to call back.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求一键绑定手机
 */
public class AccountFastBindPhoneCommandEvent extends BaseEvent {

    private final String uid;
    private final String ticket;
    private final String op;
    /**
     * The name is kept as written, including the leading underscores, and get__callBack returns it
     * unchanged.
     */
    private final String __callBack;

    public AccountFastBindPhoneCommandEvent(String uid, String ticket, String op, String __callBack) {
        this.uid = uid;
        this.ticket = ticket;
        this.op = op;
        this.__callBack = __callBack;
    }

    public String getUid() {
        return uid;
    }

    public String getTicket() {
        return ticket;
    }

    public String getOp() {
        return op;
    }

    public String get__callBack() {
        return __callBack;
    }
}
