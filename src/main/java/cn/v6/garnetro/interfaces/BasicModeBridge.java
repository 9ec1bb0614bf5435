/*
 * Exposes five methods to page JavaScript in a WebView, each forwarding directly to the
 * BasicModeJsCallBack given at construction; appGetContext is the only one that returns a value to
 * the page.
 */
package cn.v6.garnetro.interfaces;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BasicModeBridge {

    private final BasicModeJsCallBack callback;

    public BasicModeBridge(BasicModeJsCallBack jsCallBack, WebView webView) {
        super();
        callback = jsCallBack;
    }

    @JavascriptInterface
    public void finish() {
        callback.finish();
    }

    @JavascriptInterface
    public String appGetContext() {
        return callback.appGetContext();
    }

    @JavascriptInterface
    public void getAppName() {
        callback.getAppName();
    }

    @JavascriptInterface
    public void enableBasicMode() {
        callback.enableBasicMode();
    }

    @JavascriptInterface
    public void openBasicModePop() {
        callback.openBasicModePop();
    }

}
