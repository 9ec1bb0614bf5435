/*
 * Handles the inviteWechatFriendsToMakeMoney bridge call by starting a share to WeChat friends.
 * handle checks the parameter type and moves to the UI thread. The helper then builds a
 * JsCommandExtra from the web view's state held by viewJsCallback, wraps it with the invite
 * fields, and passes it to InviteWechatFriendsToMakeMoneyCommand. It answers the page with success
 * as soon as that call returns.
 */
package cn.v6.garnetro.hfbridge.method;

import cn.v6.garnetro.hfbridge.param.InviteWechatFriendsToMakeMoneyParam;
import cn.v6.garnetro.jscommand.JsCommandExtra;
import cn.v6.garnetro.jscommand.command.InviteWechatFriendsToMakeMoneyCommand;
import cn.v6.garnetro.jscommand.jsparam.JsInviteWechatFriendsToMakeMoneyParam;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import com.huafang.web.core.bridge.HBridgeResult;
import com.huafang.web.core.bridge.method.HBridgeMethod;
import com.huafang.web.core.bridge.param.HBridgeParam;
import com.huafang.web.core.webview.WebViewContainer;

/**
 * 邀请微信好友赚钱
 */
public class InviteWechatFriendsToMakeMoneyMethod extends SixJsCallbackBridgeMethod{

    public InviteWechatFriendsToMakeMoneyMethod(ViewJsCallback viewJsCallback) {
        super(viewJsCallback);
    }

    private void shareInviteToWechatFriends(HBridgeParam param, WebViewContainer webViewContainer, HBridgeMethod.CallBack callBack) {
        // When the hosting activity is gone, nothing is shared and the page's callback is never
        // invoked.
        if (isActivityDestroy()) {
            return;
        }
        // This cast holds because handle only schedules this method after its instanceof check.
        InviteWechatFriendsToMakeMoneyParam inviteParam = (InviteWechatFriendsToMakeMoneyParam) param;
        // Captures the current web view's URL, player position, type, id, ad position, room type
        // and visibility, so the command knows which view made the request.
        JsCommandExtra extra = new JsCommandExtra(
                viewJsCallback.getOriginalUrl(),
                viewJsCallback.getPlayerBottom(),
                viewJsCallback.getWebViewType(),
                viewJsCallback.getWebViewId(),
                viewJsCallback.getAdsPosition(),
                viewJsCallback.getRoomType(),
                viewJsCallback.getWebViewVisibilityState()
        );
        JsInviteWechatFriendsToMakeMoneyParam jsInviteWechatFriendsToMakeMoneyParam = new JsInviteWechatFriendsToMakeMoneyParam(
                inviteParam.getInviteCode(),
                inviteParam.getBackgroundImage(),
                inviteParam.getPreCache(),
                extra
        );
        InviteWechatFriendsToMakeMoneyCommand command = new InviteWechatFriendsToMakeMoneyCommand();
        // The share uses the container's Context, not the one behind viewJsCallback.
        command.shareToWechatFriends(webViewContainer.getContext(),jsInviteWechatFriendsToMakeMoneyParam);
        callBack.invoke(HBridgeResult.successResult("inviteWechatFriendsToMakeMoney success", ""));
    }

    @Override
    public Class<? extends HBridgeParam> getParamType() {
        return InviteWechatFriendsToMakeMoneyParam.class;
    }

    @Override
    public void handle(WebViewContainer webViewContainer, HBridgeParam param, HBridgeMethod.CallBack callBack) {
        if (param instanceof InviteWechatFriendsToMakeMoneyParam){
            // Only parameters of the declared type are handled; the share itself runs on the UI
            // thread.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> shareInviteToWechatFriends(param,webViewContainer,callBack));
        }

    }

    @Override
    public String getMethodName() {
        return "inviteWechatFriendsToMakeMoney";
    }
}
