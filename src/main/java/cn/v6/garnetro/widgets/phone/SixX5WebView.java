/*
 * Hosts pages in the X5 engine's WebView, through the X5WebView base, behind the same IWebView and
 * ISixWebView contracts as the system host. The constructor installs one X5 WebViewClient and one
 * WebChromeClient; both read the app client, listener, Sonic session, file chooser callback and
 * focus flag that the setters store, at the time each engine event fires. loadError and
 * loadFinished track the current page: both are cleared on start, loadError is set on a main-frame
 * failure, and loadFinished is set on a finish that had no such failure. Callbacks receive this
 * host, not the engine view, as the source.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.widget.webview.x5.X5WebView;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;

import com.common.sonic.SonicSessionClientImpl;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page host on the X5 (Tencent TBS) engine, used where the app's settings choose X5.
 */
public class SixX5WebView extends X5WebView implements IWebView, ISixWebView {

    /**
     * Prefix cut from scripts before evaluateJavascript, which expects bare script.
     */
    private static final String JS_PREFIX = "javascript:";

    private SonicSessionClientImpl sonicSessionClient;
    private boolean loadFinishRequestFocus;
    private SixWebViewClient sixWebViewClient;
    private OnSixRoomWebViewListener sixRoomWebViewListener;
    private OpenFileChooserCallBack openFileChooserCallBack;
    /**
     * Main-frame failure flag for the page now loading.
     */
    private boolean loadError;
    /**
     * Whether the current page finished cleanly; passed along when the render process is gone.
     */
    private boolean loadFinished;

    public SixX5WebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            // Serves a resource from the Sonic session only when it hands back an X5
            // WebResourceResponse; any other object, or no session, lets the engine load the
            // request.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (sonicSessionClient != null) {
                    Object resource = sonicSessionClient.requestResource(request.getUrl().toString());
                    if (resource instanceof WebResourceResponse) {
                        return (WebResourceResponse) resource;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // No app client means false, and the engine keeps navigating on its own; with a
            // client, its verdict on the URL string is returned.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return sixWebViewClient != null
                        && sixWebViewClient.shouldOverrideUrlLoading(SixX5WebView.this, request.getUrl().toString());
            }

            // Notifies the listener first with the URL and the clean-finish flag, then lets the
            // app client answer. Without a client, true is returned as soon as a listener exists,
            // marking the crash as handled; otherwise the engine's default answer stands.
            @Override
            public boolean onRenderProcessGone(WebView view, WebViewClient.RenderProcessGoneDetail detail) {
                if (sixRoomWebViewListener != null) {
                    sixRoomWebViewListener.onRenderProcessGone(SixX5WebView.this, getUrl(), loadFinished);
                }
                if (sixWebViewClient != null) {
                    return sixWebViewClient.onRenderProcessGone(SixX5WebView.this, detail::didCrash);
                }
                return sixRoomWebViewListener != null || super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing both flags at each start keeps the previous page's state out of this
                // load.
                loadError = false;
                loadFinished = false;
            }

            /**
             * Only the page itself counts, not one of its resources.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures, such as a missing image, do not set the flag, so
                // onPageFinished still reports the page.
                if (request.isForMainFrame()) {
                    loadError = true;
                    if (sixRoomWebViewListener != null) {
                        sixRoomWebViewListener.onLoadingError(SixX5WebView.this, request.getUrl().toString());
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The focus request does not depend on whether the page failed.
                if (loadFinishRequestFocus) {
                    requestFocus();
                }
                // After a main-frame error the finish is not reported; the listener has already
                // had onLoadingError for this page.
                if (!loadError) {
                    loadFinished = true;
                    if (sixRoomWebViewListener != null) {
                        sixRoomWebViewListener.onLoadingFinishUrl(SixX5WebView.this, url);
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            // Single-file chooser path with one Uri. Without a chooser callback the page gets null
            // at once, so its file input is not left waiting for an answer.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (openFileChooserCallBack != null) {
                    IValueCallback<Uri> callback = uploadMsg::onReceiveValue;
                    openFileChooserCallBack.openFileChooserCallBack(callback, acceptType);
                } else {
                    uploadMsg.onReceiveValue(null);
                }
            }

            // Multi-file path: false hands the request back to the engine when nothing can pick
            // files; true means filePathCallback will be called later.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (openFileChooserCallBack == null) {
                    return false;
                }
                IValueCallback<Uri[]> callback = filePathCallback::onReceiveValue;
                openFileChooserCallBack.openFileChooserCallBackOfAndroid5(callback, TextUtils.join(",", fileChooserParams.getAcceptTypes()));
                return true;
            }
        });
    }

    /**
     * The app's navigation callbacks; the engine's own client stays this host's.
     */
    @Override
    public void setWebViewClient(SixWebViewClient client) {
        sixWebViewClient = client;
    }

    @Override
    public View getWebView() {
        return this;
    }

    @Override
    public IWebSettings getWebSettings() {
        return webSettings;
    }

    @Override
    public void clearCookies() {
        // Clears the cookies held by the X5 CookieManager; the null argument asks for no
        // completion callback.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Unhooks the JavaScript bridge and stops loading before destroy, after which the view must
     * not be used.
     */
    @Override
    public void onDestroy() {
        removeJavascriptInterface(JS_INTERFACE_NAME);
        stopLoading();
        destroy();
    }

    /**
     * Through the Sonic session when one is bound, else straight to the page.
     */
    @Override
    public void setUrl(String url) {
        // A bound Sonic session performs the load; it was attached to this view in
        // setSonicSessionClient.
        if (sonicSessionClient != null) {
            sonicSessionClient.loadUrl(url, null);
        } else {
            loadUrl(url);
        }
    }

    @Override
    public void exeJavascript(String script) {
        // "javascript:alert(1)" is run as "alert(1)"; scripts without the prefix pass through
        // unchanged, and the result is discarded.
        evaluateJavascript(script.startsWith(JS_PREFIX) ? script.substring(JS_PREFIX.length()) : script, null);
    }

    /**
     * The JS interface keeps the engine's inner platform view when X5 runs on the system WebView.
     */
    @Override
    public void setSixRoomJsCallback(ViewJsCallback callback) {
        // Removing first means a null callback just unbinds, and a new bridge never coexists with
        // an old one.
        removeJavascriptInterface(JS_INTERFACE_NAME);
        if (callback != null) {
            // When getView() returns any other type, the bridge object is built with null instead.
            android.webkit.WebView inner = getView() instanceof android.webkit.WebView
                    ? (android.webkit.WebView) getView() : null;
            addJavascriptInterface(new SixRoomWebViewJavascript(callback, inner), JS_INTERFACE_NAME);
        }
    }

    /**
     * The session is bound to this host so it can load into it; null only stops interception and
     * Sonic loads here, with nothing called on the old session.
     */
    @Override
    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        this.sonicSessionClient = sonicSessionClient;
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(this);
        }
    }

    /**
     * Consulted at each onPageFinished.
     */
    @Override
    public void setLoadFinishRequestFocus(boolean isFocus) {
        loadFinishRequestFocus = isFocus;
    }

    @Override
    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        openFileChooserCallBack = callBack;
    }

    @Override
    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener listener) {
        sixRoomWebViewListener = listener;
    }
}
