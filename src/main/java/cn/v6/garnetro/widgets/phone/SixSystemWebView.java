/*
 * Hosts pages in the platform android.webkit.WebView behind the app's IWebView and ISixWebView
 * contracts. The constructor turns on JavaScript, DOM storage, wide viewport and overview mode,
 * wraps the settings once, and installs one engine WebViewClient and one WebChromeClient for the
 * view's whole life. Those clients read the fields the setters fill (app client, listener, Sonic
 * session, file chooser callback, focus flag) at the moment each engine event arrives, so the
 * setters may run before or after loading starts. For each page, loadError and loadFinished are
 * reset on start, and a finish is reported only when no main-frame error came in between.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;
import cn.v6.garnetro.v6webview.webview.system.SystemWebSettings;

import com.common.sonic.SonicSessionClientImpl;

/**
 * The page host on the system WebView (android.webkit), used where the X5 engine is not chosen.
 */
public class SixSystemWebView extends WebView implements IWebView, ISixWebView {

    private static final String JS_PREFIX = "javascript:";

    /**
     * Wraps this view's own WebSettings, so changes made through it act on this view.
     */
    private final IWebSettings webSettings;
    private SonicSessionClientImpl sonicSessionClient;
    private boolean loadFinishRequestFocus;
    private SixWebViewClient sixWebViewClient;
    private OnSixRoomWebViewListener sixRoomWebViewListener;
    private OpenFileChooserCallBack openFileChooserCallBack;
    /**
     * True once the current page's main frame has failed; cleared when the next page starts.
     */
    private boolean loadError;
    /**
     * True only after a page finished without a main-frame error; handed to the listener when the
     * render process dies.
     */
    private boolean loadFinished;

    public SixSystemWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webSettings = new SystemWebSettings(settings);
        setWebViewClient(new WebViewClient() {
            // Sonic's requestResource returns a plain Object. Only a WebResourceResponse is served
            // from the session; any other object, or no session, falls through to the engine's
            // default load.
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

            // Returns false when no app client is set, so the WebView follows the link itself;
            // otherwise the app client decides from the URL string.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return sixWebViewClient != null
                        && sixWebViewClient.shouldOverrideUrlLoading(SixSystemWebView.this, request.getUrl().toString());
            }

            // The listener hears first, with the current URL and whether the page had finished.
            // The app client's answer then decides; without one, returning true whenever a
            // listener exists tells the engine the crash was handled, since a false return lets
            // the platform end the app process.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (sixRoomWebViewListener != null) {
                    sixRoomWebViewListener.onRenderProcessGone(SixSystemWebView.this, getUrl(), loadFinished);
                }
                if (sixWebViewClient != null) {
                    // detail::didCrash hands the crash flag over as a method reference, so
                    // didCrash is called only when the client invokes it.
                    return sixWebViewClient.onRenderProcessGone(SixSystemWebView.this, detail::didCrash);
                }
                return sixRoomWebViewListener != null || super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset here so an error or finish from the previous page cannot leak into this
                // one.
                loadError = false;
                loadFinished = false;
            }

            /**
             * Only the page itself counts, not one of its resources.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // For example, a failed image request inside the page leaves loadError false, so
                // onPageFinished still reports the page.
                if (request.isForMainFrame()) {
                    loadError = true;
                    if (sixRoomWebViewListener != null) {
                        sixRoomWebViewListener.onLoadingError(SixSystemWebView.this, request.getUrl().toString());
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Focus is requested on every finish, failed or not, whenever the flag is set.
                if (loadFinishRequestFocus) {
                    requestFocus();
                }
                // Example: start, then a main-frame error, then finish gives the listener
                // onLoadingError only, and loadFinished stays false for any later render crash
                // report.
                if (!loadError) {
                    loadFinished = true;
                    if (sixRoomWebViewListener != null) {
                        sixRoomWebViewListener.onLoadingFinishUrl(SixSystemWebView.this, url);
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            // With no chooser callback, returning false leaves the request to the engine's default
            // handling; returning true commits to calling filePathCallback once the app has a
            // result.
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
        // CookieManager.getInstance() is the app-wide cookie store, so this clears cookies for
        // every system WebView; the null argument asks for no completion callback.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * The JavaScript bridge is removed and loading stopped before destroy, because the view must
     * not be used after destroy returns.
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
        // A set session was bound to this view in setSonicSessionClient and performs the load
        // itself.
        if (sonicSessionClient != null) {
            sonicSessionClient.loadUrl(url, null);
        } else {
            loadUrl(url);
        }
    }

    /**
     * evaluateJavascript takes bare script, so a leading "javascript:" is cut: "javascript:foo()"
     * runs as "foo()". The null callback drops the script's result.
     */
    @Override
    public void exeJavascript(String script) {
        evaluateJavascript(script.startsWith(JS_PREFIX) ? script.substring(JS_PREFIX.length()) : script, null);
    }

    /**
     * The old bridge object is removed first, so a null callback only unbinds, and a new object
     * never sits beside a stale one under JS_INTERFACE_NAME.
     */
    @Override
    public void setSixRoomJsCallback(ViewJsCallback callback) {
        removeJavascriptInterface(JS_INTERFACE_NAME);
        if (callback != null) {
            addJavascriptInterface(new SixRoomWebViewJavascript(callback, this), JS_INTERFACE_NAME);
        }
    }

    /**
     * Binding lets the session drive loads on this view; passing null stops interception and Sonic
     * loads here without calling anything on the previous session.
     */
    @Override
    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        this.sonicSessionClient = sonicSessionClient;
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(this);
        }
    }

    /**
     * Read in onPageFinished; applies to every later page finish until changed.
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
