package cn.v6.garnetro.v6library.widget.webview.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.x5.X5WebSettings;

/**
 * The X5 (Tencent TBS) web view of the app's pages: init, run from each constructor, readies its
 * settings for the app's pages and keeps them as webSettings; a subclass may set them up itself.
 */
public class X5WebView extends WebView {

    protected IWebSettings webSettings;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webSettings = new X5WebSettings(settings);
    }
}
