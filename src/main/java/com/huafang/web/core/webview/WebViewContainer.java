package com.huafang.web.core.webview;

import android.content.Context;

/**
 * The view that holds a page (HFCommonWebView): bridge methods work in its context, and a call's
 * result goes back to the page's function window.cn6web.functionName(value).
 */
public interface WebViewContainer {

    Context getContext();

    void hfCallJs(String functionName, String value);
}
