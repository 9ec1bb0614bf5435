package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.webkit.WebView;

import cn.v6.garnetro.v6library.bean.AppPayDirectBean;

/**
 * What the page's JavaScript bridge (SixRoomWebViewJavascript, the hfbridge methods) asks of the
 * screen or view that hosts the web view: where the page is shown, and the app actions the page
 * can start (paying, sharing, opening a chat, the room socket ...).
 */
public interface ViewJsCallback {

    Activity getActivity();

    WebView getWebView();

    /**
     * The url the host first loaded.
     */
    String getOriginalUrl();

    /**
     * "1" when the page sits at the bottom of a player, else "0".
     */
    String getPlayerBottom();

    String getWebViewType();

    String getWebViewId();

    String getAdsPosition();

    String getRoomType();

    String getWebViewVisibilityState();

    boolean isShowInRoom();

    /**
     * The number of unread IM messages, as the page shows it.
     */
    String getUnreadImMessageCount();

    void animComplete(String gid, long duration, long runningDuration);

    void appPayDirect(AppPayDirectBean bean);

    void appPayNew(int amount, String rechargeModule, String coinType, String title);

    void appShootIDCard(String side);

    void appToLoadUserInfo();

    void openIMConversationView(String uid, String alias);

    void appRegisterSocketMessage(String typeId, boolean register);

    void appSendSocketNew(String jsonData);

    void showShareDialog(String shareJson);

    void openNotificationSetting();

    void uploadException(Throwable throwable);

    void onDestroy();
}
