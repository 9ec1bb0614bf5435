/*
 * Immutable bus event relaying an H5 request to bind a phone by SMS code. The constructor takes
 * six strings in a fixed order: uid, ticket, phone number, code, op and __callback. Each is stored
 * as given. All six share one type, so two swapped arguments still compile.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求短信验证码绑定手机
 */
public class SmsBindPhoneCommandEvent extends BaseEvent {

    private final String uid;
    private final String ticket;
    private final String phoneNumber;
    private final String vCode;
    private final String op;
    /**
     * The double-underscore name is kept in the getter get__callback.
     */
    private final String __callback;

    public SmsBindPhoneCommandEvent(String uid, String ticket, String phoneNumber, String vCode, String op, String __callback) {
        this.uid = uid;
        this.ticket = ticket;
        this.phoneNumber = phoneNumber;
        this.vCode = vCode;
        this.op = op;
        this.__callback = __callback;
    }

    public String getUid() {
        return uid;
    }

    public String getTicket() {
        return ticket;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVCode() {
        return vCode;
    }

    public String getOp() {
        return op;
    }

    public String get__callback() {
        return __callback;
    }
}
