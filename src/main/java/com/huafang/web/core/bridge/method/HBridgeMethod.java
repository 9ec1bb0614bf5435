package com.huafang.web.core.bridge.method;

import com.huafang.web.core.bridge.HBridgeResult;
import com.huafang.web.core.bridge.param.HBridgeParam;
import com.huafang.web.core.webview.WebViewContainer;

/**
 * A native method that a page calls by name through the bridge (HBridge): its param is read from
 * the page's JSON as getParamType, and its result goes back to the page through the CallBack.
 */
public interface HBridgeMethod {

    String getMethodName();

    Class<? extends HBridgeParam> getParamType();

    void handle(WebViewContainer webViewContainer, HBridgeParam param, CallBack callBack);

    interface CallBack {
        void invoke(HBridgeResult result);
    }
}
