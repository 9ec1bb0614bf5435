/*
 * Bus event with no payload; its explicit no-argument constructor is its only member.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 需要修改密码
 */
public class ModifyPasswordEvent extends BaseEvent {

    public ModifyPasswordEvent() {
    }
}
