package cn.v6.garnetro.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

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

    public void setWebView(IWebView webView) {
        this.webView = webView;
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
    }

    /**
     * Room actions (socket, gifts, paying inside the room) have no place in a plain screen; a
     * room's host overrides them.
     */
    private void notHandled(String call) {
        LogUtils.wToFile(TAG, "not handled outside a room--->" + call);
    }
}
