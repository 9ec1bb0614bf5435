package cn.v6.garnetro.v6webview.webview;

import cn.v6.garnetro.v6webview.webview.inter.IRenderProcessGoneDetail;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * A page host's navigation callbacks, whichever web engine it runs on; the host forwards its
 * engine's callbacks here. By default the host loads every address itself.
 */
public class SixWebViewClient {

    /**
     * @return true when the app handled the address and the page must not load it
     */
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        return false;
    }

    /**
     * @return true when the app has dealt with the lost render process (the host is not used
     * again); false lets the engine end the app as it would
     */
    public boolean onRenderProcessGone(IWebView view, IRenderProcessGoneDetail detail) {
        return false;
    }
}
