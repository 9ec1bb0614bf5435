package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider;
import cn.v6.garnetro.webfunction.WebFunctionAssembler;
import cn.v6.garnetro.webfunction.WebFunctionName;

import com.huafang.web.core.webview.WebViewContainer;

/**
 * The CommonWebView of the H5 framework's pages (full-screen games, drawers, room game panels):
 * a SixWebViewCreateProvider joins its page to the screen (JS callback, lifecycle).
 */
public class HFCommonWebView extends CommonWebView implements WebViewContainer {

    private String currentUrl;

    public HFCommonWebView(@NonNull Context context) {
        super(context);
    }

    public HFCommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewCreateProvider(SixWebViewCreateProvider provider) {
        provider.onWebViewCreated(this);
    }

    @Override
    public void showUrl(String pUrl) {
        currentUrl = pUrl;
        super.showUrl(pUrl);
    }

    /**
     * Loads the page shown last anew from its address.
     */
    public void forceRefreshUrl() {
        if (!TextUtils.isEmpty(currentUrl)) {
            super.showUrl(currentUrl);
        }
    }

    /**
     * Calls window.cn6web.functionName(value) in the page.
     */
    @Override
    public void hfCallJs(@WebFunctionName String functionName, String value) {
        if (mSixWebView != null) {
            mSixWebView.exeJavascript(WebFunctionAssembler.assembleFunction(functionName, value));
        }
    }
}
