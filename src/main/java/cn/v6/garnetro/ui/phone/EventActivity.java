/*
 * Opens an event page in a CommonWebView, titled from the "eventTitle" extra, falling back to
 * "title" and then to an empty string. The "eventurl" extra is loaded as is, or under the H5
 * domain prefix when it starts with "/". Page commands go to a SixRoomJsCallbackImpl bound to this
 * activity. Back steps through the page history before leaving, and the web view is torn down in
 * onDestroy.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.bytedance.applog.tracker.Tracker;

/**
 * 活动页：在网页里打开活动链接（eventurl，站内的相对链接在 H5 域名下），标题取 eventTitle 或 title；
 * 网页的命令交给 SixRoomJsCallbackImpl。Routers.Action.ACTION_EVENT_ACTIVITY 打开它
 */
public class EventActivity extends BaseFragmentActivity {

    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // A missing extras bundle is replaced by an empty one, so the getString calls below return
        // their defaults instead of failing on null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = extras.getString("eventTitle", extras.getString("title", ""));
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                title, v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
        webView = findViewById(R.id.event_webview);
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));
        String url = extras.getString("eventurl");
        // For example "/event/x" becomes H5_DOMAIN_PREFIX + "/event/x"; absolute and null URLs
        // pass through unchanged.
        if (url != null && url.startsWith("/")) {
            url = UrlStrs.H5_DOMAIN_PREFIX + url;
        }
        webView.showUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first and only closes the activity once there is
        // nothing to go back to.
        if (webView.getSixRoomWebView().canGoBack()) {
            webView.getSixRoomWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the superclass teardown runs.
        webView.onDestroy();
        super.onDestroy();
    }
}
