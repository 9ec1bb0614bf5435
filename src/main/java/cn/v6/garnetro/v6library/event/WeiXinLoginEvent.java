package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 微信登录授权结果: weixinCode 为授权成功时的授权码, weChatErrorCode 为失败时的错误码,
 * loginState 为 weixin_success、weixin_cancel 或 weixin_denied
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
}
