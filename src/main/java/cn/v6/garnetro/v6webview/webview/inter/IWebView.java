package cn.v6.garnetro.v6webview.webview.inter;

import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6webview.webview.SixWebViewClient;

/**
 * A page host, whichever web engine it runs on: the calls the app makes on its web views.
 */
public interface IWebView {

    /**
     * @return the engine's own view, to be added to a layout
     */
    View getWebView();

    IWebSettings getWebSettings();

    void setWebViewClient(SixWebViewClient client);

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    String getUrl();

    String getOriginalUrl();

    boolean canGoBack();

    void goBack();

    void setKeepScreenOn(boolean keepScreenOn);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void clearCookies();

    /**
     * The host's page is closed: stop it and free the engine.
     */
    void onDestroy();

    void destroy();
}
