/*
 * An X5WebView whose init only wraps getSettings() in an X5WebSettings and stores it in
 * webSettings; all three constructors just pass through to the parent.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.garnetro.v6library.widget.webview.x5.X5WebView;
import cn.v6.garnetro.v6webview.webview.x5.X5WebSettings;

public class GiftX5WebView extends X5WebView {

    public GiftX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GiftX5WebView(Context context) {
        super(context);
    }

    public GiftX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not call super.init(), so the settings wrapper is the only setup this method does.
     */
    @Override
    public void init() {
        webSettings = new X5WebSettings(getSettings());
    }
}
