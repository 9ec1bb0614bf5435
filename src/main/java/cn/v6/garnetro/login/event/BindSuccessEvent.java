/*
 * Carries, from the bind-phone step, the three values the login page needs to resume logging in;
 * all three fields are final and set only by the constructor.
 */
package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 登录中要求先绑定手机号：绑定成功后带回登录的票据、登录方式和 uid，登录页凭此继续登录
 */
public class BindSuccessEvent extends BaseEvent {

    public final String ticket;
    public final String operator;
    public final String uid;

    public BindSuccessEvent(String ticket, String operator, String uid) {
        this.ticket = ticket;
        this.operator = operator;
        this.uid = uid;
    }
}
