package cn.v6.garnetro.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.manager.SdkLoginManager;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.ISixWebView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The ViewJsCallback of a page shown in a plain screen (an H5 activity, drawer or game dialog):
 * the page's jsEntry and hfbridge calls reach the activity through it. Screens override what
 * they show differently (the web-view type, finish).
 */
public class SixRoomJsCallbackImpl implements ViewJsCallback {
    public static final String TAG = "SixRoomJsCallbackImpl";

    private Activity activity;

    private IWebView webView;

    public SixRoomJsCallbackImpl(Activity activity) {
        this.activity = activity;
    }

    private ISixWebView sixWebView;

    public void setWebView(IWebView webView) {
        this.webView = webView;
    }

    public void setISixWebView(ISixWebView sixWebView) {
        this.sixWebView = sixWebView;
    }

    /**
     * A page was given to the host: the page's address goes with the statistics sent while it
     * shows (the host clears it when it closes).
     */
    public void generateUrl() {
        if (webView != null && webView.getUrl() != null) {
            StatisticValue.getInstance().setDatamini_extras(webView.getUrl());
        }
    }

    /**
     * The page told that it has loaded (its webLoadSuccess command).
     */
    public void webLoadSuccess() {
        LogUtils.dToFile(TAG, "webLoadSuccess--->" + getOriginalUrl());
    }

    /**
     * Asks WeChat for a sign-in code for the page; WeChat's answer comes back as a
     * WeiXinLoginEvent for the web view whose id is weChatWebViewId.
     */
    public void getWechatCode(long weChatWebViewId) {
        if (activity == null) {
            return;
        }
        new SdkLoginManager(activity, new AuthorizeCallback() {
            @Override
            public void authorizeComplete(LoginDatasBean loginDatasBean) {
                LogUtils.dToFile(TAG, "getWechatCode--->complete");
            }

            @Override
            public void authorizeCancel() {
                LogUtils.dToFile(TAG, "getWechatCode--->cancel");
            }

            @Override
            public void authorizeError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        }).loginWeixin(activity, weChatWebViewId);
    }

    public void showPopOfRoomBottomPanel(String text, String textColor, String backgroundColor, String direction) {
        notHandled("showPopOfRoomBottomPanel " + text);
    }

    public void hidePopOfRoomBottomPanel() {
        notHandled("hidePopOfRoomBottomPanel");
    }

    /**
     * An ad page asked for another height; a room's host sizes its ad panel.
     */
    public void onHeightChange(double height) {
        notHandled("onHeightChange " + height);
    }

    /**
     * A page's "close" reaches its host here.
     */
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public WebView getWebView() {
        if (webView != null && webView.getWebView() instanceof WebView) {
            return (WebView) webView.getWebView();
        }
        return null;
    }

    @Override
    public String getOriginalUrl() {
        return webView == null ? null : webView.getOriginalUrl();
    }

    @Override
    public String getPlayerBottom() {
        return "0";
    }

    @Override
    public String getWebViewType() {
        return SixRoomWebViewJavascript.WEB_VIEW_TYPE_NORMAL;
    }

    /**
     * The id the command events (JsCloseEvent, ...) carry back to the web view that sent them.
     */
    @Override
    public String getWebViewId() {
        return webView == null ? null : String.valueOf(webView.hashCode());
    }

    @Override
    public String getAdsPosition() {
        return null;
    }

    @Override
    public String getRoomType() {
        return null;
    }

    @Override
    public String getWebViewVisibilityState() {
        return webView != null && webView.getWebView() != null && webView.getWebView().isShown() ? "visible" : "hidden";
    }

    @Override
    public boolean isShowInRoom() {
        return false;
    }

    @Override
    public String getUnreadImMessageCount() {
        return String.valueOf(RongIMClient.getInstance().getTotalUnreadCount(Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM));
    }

    @Override
    public void animComplete(String gid, long duration, long runningDuration) {
        notHandled("animComplete " + gid);
    }

    @Override
    public void appPayDirect(AppPayDirectBean bean) {
        notHandled("appPayDirect " + bean);
    }

    @Override
    public void appPayNew(int amount, String rechargeModule, String coinType, String title) {
        notHandled("appPayNew " + amount);
    }

    @Override
    public void appShootIDCard(String side) {
        notHandled("appShootIDCard " + side);
    }

    @Override
    public void appToLoadUserInfo() {
        notHandled("appToLoadUserInfo");
    }

    @Override
    public void openIMConversationView(String uid, String alias) {
        if (activity != null) {
            IntentUtils.goToIMPrivateConversation(activity, uid);
        }
    }

    @Override
    public void appRegisterSocketMessage(String typeId, boolean register) {
        notHandled("appRegisterSocketMessage " + typeId);
    }

    @Override
    public void appSendSocketNew(String jsonData) {
        notHandled("appSendSocketNew " + jsonData);
    }

    @Override
    public void showShareDialog(String shareJson) {
        notHandled("showShareDialog " + shareJson);
    }

    @Override
    public void openNotificationSetting() {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    @Override
    public void uploadException(Throwable throwable) {
        LogUtils.eToFile(TAG, "uploadException--->" + throwable);
    }

    /**
     * The page is gone: nothing reaches the activity any more.
     */
    @Override
    public void onDestroy() {
        activity = null;
        webView = null;
        sixWebView = null;
    }

    /**
     * Room actions (socket, gifts, paying inside the room) have no place in a plain screen; a
     * room's host overrides them.
     */
    private void notHandled(String call) {
        LogUtils.wToFile(TAG, "not handled outside a room--->" + call);
    }
}
