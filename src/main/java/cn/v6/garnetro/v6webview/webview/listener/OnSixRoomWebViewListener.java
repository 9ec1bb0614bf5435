package cn.v6.garnetro.v6webview.webview.listener;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * How a page host's page loads, whichever web engine it runs on.
 */
public interface OnSixRoomWebViewListener {

    /**
     * The page itself (not one of its resources) could not be loaded.
     */
    void onLoadingError(IWebView iWebView, String url);

    void onLoadingFinishUrl(IWebView iWebView, String url);

    /**
     * The engine's render process is gone; the host cannot be used again.
     *
     * @param loadFinish whether the page had finished loading before
     */
    void onRenderProcessGone(IWebView iWebView, String url, boolean loadFinish);
}
