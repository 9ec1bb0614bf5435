package com.common.sonic;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.system.SystemWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.x5.X5WebResourceResponse;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

/**
 * Adapts one IWebView, system or X5, to a Sonic session; bindWebView must run before any load
 * call.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    public IWebView webView;

    /**
     * bind webview
     * @param webView
     */
    public void bindWebView(IWebView webView) {
        this.webView = webView;
    }

    /**
     * call webView's destroy
     */
    public void destroy() {
        if (null != webView) {
            webView.destroy();
            // Clearing the field makes a second destroy() a no-op.
            webView = null;
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        // Throws NullPointerException if no WebView has been bound yet.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

    }

    /**
     * @param headers request headers for this resource; they are not passed on to the WebView.
     */
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * @param url       page URL
     * @param extraData extra data, unused here
     */
    @Override
    public void loadUrl(String url, Bundle extraData) {
        // A null or empty URL is ignored.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    /**
     * @param url the url
     * @return {@link WebResourceResponse} or {@link com.tencent.smtt.export.external.interfaces.WebResourceResponse}
     * wrapped for the matching WebView
     */
    @Override
    public Object requestResource(String url) {
        // Platform and X5 responses are wrapped for the matching WebView; any other value, null
        // included, is returned unchanged.
        Object resp = super.requestResource(url);
        if(resp instanceof WebResourceResponse){
            return new SystemWebResourceResponse((WebResourceResponse) resp);
        }else if(resp instanceof com.tencent.smtt.export.external.interfaces.WebResourceResponse){
            return  new X5WebResourceResponse((com.tencent.smtt.export.external.interfaces.WebResourceResponse) resp);
        }
        return resp;
    }
}
