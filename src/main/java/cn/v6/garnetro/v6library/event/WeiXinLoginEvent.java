package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 微信登录授权结果
 */
public class WeiXinLoginEvent extends BaseEvent {

    public String weixinCode;
}
