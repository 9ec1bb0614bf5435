/*
 * WebViewClient for the voice web page that hides the activity's progress bar whenever a page
 * finishes.
 */
package cn.v6.voicechat.activity;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完就收起进度条，主页面加载出错时显示网络错误。
 */
final class DetailShowWebviewClient extends WebViewClient {

    private final VoiceWebActivity activity;

    DetailShowWebviewClient(VoiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgressBar();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource errors, such as a missing image, are ignored; only a main-frame failure
        // hides progress and shows the network error. This overload is called from API 23 on.
        if (request.isForMainFrame()) {
            activity.hideProgressBar();
            activity.showNetworkError();
        }
    }
}
