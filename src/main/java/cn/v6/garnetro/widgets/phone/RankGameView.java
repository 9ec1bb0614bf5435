/*
 * A frame that holds one full-size CommonWebView. setData stores the address, attaches a JS
 * callback bound to the activity and loads the page. reLoadUrl loads the stored address again.
 * onDestroy removes and destroys the web view.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;

/**
 * 房间里活动加时赛的浮窗: 显示房间信息给的浮窗网页, 登录后重新加载 (网页按登录的用户显示)
 */
public class RankGameView extends FrameLayout {

    private CommonWebView webView;
    private String url;

    public RankGameView(Context context) {
        super(context);
        webView = new CommonWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(Activity activity, String url) {
        this.url = url;
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(activity));
        webView.showUrl(url);
    }

    public void reLoadUrl() {
        // After onDestroy the web view is null, and before setData there is no address, so in
        // either case nothing is loaded.
        if (webView != null && url != null) {
            webView.showUrl(url);
        }
    }

    public void onDestroy() {
        if (webView != null) {
            removeView(webView);
            webView.onDestroy();
            webView = null;
        }
    }
}
