/*
 * Immutable holder that copies an activity result's three values, so a login page can receive them
 * through the event bus.
 */
package cn.v6.garnetro.login.event;

import android.content.Intent;

import com.common.bus.BaseEvent;

/**
 * QQ、微博授权页返回的结果（requestCode、resultCode、data），转给发起登录的页面
 */
public class QQAuthorEvent extends BaseEvent {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public QQAuthorEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
