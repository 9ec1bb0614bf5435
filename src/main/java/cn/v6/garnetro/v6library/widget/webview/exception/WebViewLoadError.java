package cn.v6.garnetro.v6library.widget.webview.exception;

/**
 * A page or resource that a WebView failed to load, reported to the crash reporter as a caught
 * exception; the message names the failed url, the page's url and the HTTP code.
 */
public class WebViewLoadError extends Exception {

    public WebViewLoadError(String message) {
        super(message);
    }
}
