package com.huafang.web.core.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huafang.web.core.bridge.method.HBridgeMethod;
import com.huafang.web.core.bridge.param.HBridgeParam;
import com.huafang.web.core.webview.WebViewContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge of one page: the page calls window.hfBridge.invoke(method, paramJson, callbackName),
 * the method registered under that name handles it, and its result (HBridgeResult as JSON) goes
 * to window.cn6web.callbackName(result) on the main thread.
 */
public class HBridge {

    public static final String JS_INTERFACE_NAME = "hfBridge";

    private final WebViewContainer container;
    private final Map<String, HBridgeMethod> methods = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public HBridge(WebViewContainer container) {
        this.container = container;
    }

    public HBridge register(HBridgeMethod method) {
        methods.put(method.getMethodName(), method);
        return this;
    }

    @JavascriptInterface
    public void invoke(String methodName, String paramJson, String callbackName) {
        HBridgeMethod.CallBack callBack = result ->
                mainHandler.post(() -> container.hfCallJs(callbackName, gson.toJson(result)));
        HBridgeMethod method = methods.get(methodName);
        if (method == null) {
            callBack.invoke(HBridgeResult.failResult(methodName + " not found", ""));
            return;
        }
        HBridgeParam param;
        try {
            param = gson.fromJson(TextUtils.isEmpty(paramJson) ? "{}" : paramJson, method.getParamType());
        } catch (JsonParseException e) {
            callBack.invoke(HBridgeResult.failResult(methodName + " param error", e.getMessage()));
            return;
        }
        method.handle(container, param, callBack);
    }
}
