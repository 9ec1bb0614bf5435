/*
 * Bus event with three public mutable strings filled in by the sender, each null unless set.
 * getWeChatCode returns the field weixinCode, so the getter name and the field name differ.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 微信登录授权结果: loginState 为结果("weixin_success"、"weixin_cancel"、"weixin_denied"),
 * weixinCode 为授权成功时的授权码, weChatErrorCode 为失败时的错误码
 */
public class WeiXinLoginEvent extends BaseEvent {

    public String weixinCode;
    public String weChatErrorCode;
    public String loginState;

    public String getWeChatCode() {
        return weixinCode;
    }

    public String getWeChatErrorCode() {
        return weChatErrorCode;
    }

    public String getLoginState() {
        return loginState;
    }
}
