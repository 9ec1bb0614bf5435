/*
 * Shows an event web page in a container over the room, keeping one WebView for as long as a URL
 * is set. setMiddleEventFloatData creates the WebView on first use and loads a URL only when it
 * differs from the current one. An empty URL or null bean destroys the WebView and hides the
 * container. setMiddleEventFloatVisibility can show the container only while a URL is held, and
 * setMiddleH5LayoutParams sizes and places it above the public chat using the fragment's chat
 * height.
 */
package cn.v6.garnetro.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.v6.room.bean.MiddleEventFloatBean;

import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 房间中部右侧的活动浮层：房间信息里带的活动 H5 页，显示在公聊上方
 */
public class RoomMiddleEventFloatManager {

    private final BaseRoomBusinessFragment fragment;
    private final FrameLayout container;
    private WebView webView;
    private String url;

    public RoomMiddleEventFloatManager(BaseRoomBusinessFragment fragment, FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * 房间的活动浮层；没有地址时收起
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setMiddleEventFloatData(MiddleEventFloatBean bean) {
        // Without a container there is nothing to show into, so the call does nothing.
        if (container == null) {
            return;
        }
        String newUrl = bean == null ? null : bean.getUrl();
        if (TextUtils.isEmpty(newUrl)) {
            url = null;
            // Views are removed before destroy so the WebView is detached from the hierarchy
            // first.
            container.removeAllViews();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            container.setVisibility(View.GONE);
            return;
        }
        // The same URL again is skipped, so repeated room info does not reload the page.
        if (newUrl.equals(url)) {
            return;
        }
        url = newUrl;
        if (webView == null) {
            webView = new WebView(container.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            // Colour 0 is fully transparent, so the room shows through empty parts of the page.
            webView.setBackgroundColor(0);
            container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Layout is reapplied for every new URL because the public chat height may have changed
        // since the last one.
        webView.loadUrl(url);
        setMiddleH5LayoutParams();
    }

    /**
     * 房间类型不让显示时隐藏；没有活动时一直隐藏
     */
    public void setMiddleEventFloatVisibility(int visibility) {
        if (container != null) {
            // While url is null the requested visibility is ignored and the container stays gone.
            container.setVisibility(url == null ? View.GONE : visibility);
        }
    }

    /**
     * 浮层放在右侧、公聊区上方
     */
    public void setMiddleH5LayoutParams() {
        // Margins can only be set on MarginLayoutParams; any other params type leaves the layout
        // untouched.
        if (container == null || !(container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.width = DensityUtil.dip2px(80);
        params.height = DensityUtil.dip2px(100);
        params.rightMargin = DensityUtil.dip2px(8);
        // Example: with a 300 px chat height and 10 dp equal to 30 px at density 3, the bottom
        // margin is 330 px, just above the chat.
        params.bottomMargin = fragment.getPublicChatHeight() + DensityUtil.dip2px(10);
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.END | Gravity.BOTTOM;
        }
        container.setLayoutParams(params);
    }

    /**
     * url is left as it is; only the page and its view are released.
     */
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
