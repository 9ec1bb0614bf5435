package cn.v6.garnetro.v6library.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.v6.garnetro.v6library.R;

/**
 * Base of the screens that show one web page in mWebView (eventUrl). setWebViewAttribute readies
 * the view for the app's pages (JavaScript, storage, wide view port); webChromeClient hides the
 * page's loading view (id rl_progressBar) once the page has loaded. The WebView is destroyed with
 * the screen.
 */
public abstract class BaseWebviewActivity extends BaseFragmentActivity {

    protected WebView mWebView;
    protected String eventUrl;

    protected final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            View progress = findViewById(R.id.rl_progressBar);
            if (progress != null) {
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    protected void setWebViewAttribute() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Loads the page again (after a network error).
     */
    protected abstract void reload();

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
