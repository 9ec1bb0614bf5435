/*
 * Handles WebView load errors by deciding which failed URLs may be ignored and by reporting errors
 * both to the crash reporter and, asynchronously, to a logging endpoint. Every
 * uploadWebViewLoadError overload builds a message, wraps it in a WebViewLoadError passed to
 * CrashReportProxy, then calls uploadErrorLogToServer with the refer URL, the error URL and a code
 * or error text. shouldIgnoreError stands apart: it only answers whether a failed URL is an image
 * while the config switch is on and does not itself stop any report.
 */
package cn.v6.monitor.webview;

import android.text.TextUtils;

import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.request.api.WebViewLoadErrorApi;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.webviewproxy.WebViewConfigProxy;
import cn.v6.garnetro.v6library.widget.webview.exception.WebViewLoadError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 给WebView 发生错误时对错误的进行对应的处理策略
 */
public class WebViewLoadErrorStrategy {

    /**
     * Lower-case suffixes that include the dot, compared against the lower-cased text after a
     * URL's last dot.
     */
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".png", ".webp", ".gif" ,
            ".ico");

    /**
     * 异步上报WebView加载错误日志至后台
     */
    public static void uploadErrorLogToServer(String referUrl, String errorUrl, String httpErrorCode) {
        // Null or empty inputs are left out of the form instead of being sent blank; rid is always
        // sent and is "0" when there is no login room id.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(referUrl)) {
            params.put("refer", referUrl);
        }
        if (!TextUtils.isEmpty(errorUrl)) {
            params.put("url", errorUrl);
        }
        if (!TextUtils.isEmpty(httpErrorCode)) {
            params.put("httpcode", httpErrorCode);
        }
        String rid = UserInfoUtils.getLoginRid();
        params.put("rid", TextUtils.isEmpty(rid) ? "0" : rid);
        if (!TextUtils.isEmpty(AppInfoUtils.getAppVersFion())) {
            params.put("appversion", AppInfoUtils.getAppVersFion());
        }
        LogUtils.wToFile("uploadWebViewErrorToServer : " + params);
        // enqueue sends the request without blocking the caller; both callbacks only log, so a
        // failed upload is neither retried nor passed back.
        RetrofitUtils.getAsyncRetrofit("https://liveinfo.example").create(WebViewLoadErrorApi.class)
                .uploadWebViewLoadErrorLog(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call,
                                           @NotNull Response<ResponseBody> response) {
                        try {
                            ResponseBody responseBody = response.body();
                            LogUtils.wToFile("uploadWebViewErrorToServer : response ： " + response);
                            // string() consumes the body, so it is read only once here; any
                            // exception while reading is caught and logged, and the status code is
                            // logged either way.
                            LogUtils.wToFile("uploadWebViewErrorToServer : response body ： " + (null == responseBody ? "null" : responseBody.string()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.wToFile("uploadWebViewErrorToServer : close event pop response Exception ： " + e);
                        }
                        LogUtils.d("uploadWebViewLoadError", "upLoad Ads pop Log code ： " + response.code());
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                        LogUtils.d("uploadWebViewErrorToServer", "upLoad Ads pop Log error ：" + t);
                    }
                });
    }

    /**
     * Returns true only when the image-error switch is on and the URL's text from its last dot,
     * lower-cased, is one of IMAGE_EXTENSIONS. A URL ending in "icon.PNG" gives ".png" and is
     * ignored, while one ending in "icon.png?v=2" gives ".png?v=2" and is not. A null or empty
     * URL, or one with no dot, gives false.
     */
    public static boolean shouldIgnoreError(String errorUrl) {
        // 只有开启忽略开关时才会执行如下操作
        if (WebViewConfigProxy.isHandleWebViewImageError(ContextHolder.getContext())) {
            boolean shouldIgnoreError = false;
            if (!TextUtils.isEmpty(errorUrl)) {
                String extensionImage = "";
                int lastIndexOfPoint = errorUrl.lastIndexOf(".");
                if (lastIndexOfPoint >= 0 && lastIndexOfPoint < errorUrl.length()) {
                    extensionImage = errorUrl.substring(lastIndexOfPoint);
                }
                if (!TextUtils.isEmpty(extensionImage)) {
                    if (IMAGE_EXTENSIONS.contains(extensionImage.toLowerCase())) {
                        shouldIgnoreError = true;
                    }
                }
            }
            // 如果是图片加载失败，则可以将错误的回调给忽略
            return shouldIgnoreError;
        }
        return false;
    }

    public static void uploadWebViewLoadError(String referWebViewUrl, String errorUrl) {
        // The empty code is dropped by uploadErrorLogToServer, so no httpcode field is sent for
        // this overload.
        uploadWebViewLoadError(referWebViewUrl, errorUrl, "");
    }

    /**
     * 统计WebView加载错误
     */
    public static void uploadWebViewLoadError(String referWebViewUrl, String errorUrl, String httpErrorCode) {
        String referUrl = referWebViewUrl;
        String finalErrorUrl = errorUrl;
        String errorCode = httpErrorCode;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("error url = ")
                .append(finalErrorUrl)
                .append("; webView url = ")
                .append(referUrl)
                .append("; httpCode = ")
                .append(errorCode);
        WebViewLoadError webViewLoadError = new WebViewLoadError(stringBuilder.toString());
        // The crash report is posted before the upload, and both happen on every call.
        CrashReportProxy.postCatchedException(webViewLoadError);
        uploadErrorLogToServer(referUrl, finalErrorUrl, errorCode);
    }

    /**
     * 统计页面本身的错误（加载超时等）
     */
    public static void uploadWebViewLoadError(String referWebViewUrl, String errorUrl, String errorInfo, String level) {
        // Treats the error as belonging to the page itself by passing isMainFrame as true.
        uploadWebViewLoadError(referWebViewUrl, errorUrl, errorInfo, true, level);
    }

    /**
     * 统计WebView的错误（渲染进程退出等），errorInfo 说明错误，isMainFrame 为页面本身出错，level 为错误级别
     */
    public static void uploadWebViewLoadError(String referWebViewUrl, String errorUrl, String errorInfo,
                                              boolean isMainFrame, String level) {
        // The level in brackets leads the message, so reports of different levels can be told
        // apart by their text.
        String message = "[" + level + "] error url = " + errorUrl + "; webView url = " + referWebViewUrl
                + "; mainFrame = " + isMainFrame + "; error = " + errorInfo;
        CrashReportProxy.postCatchedException(new WebViewLoadError(message));
        // errorInfo fills the httpcode slot, so free-form error text is uploaded under that key.
        uploadErrorLogToServer(referWebViewUrl, errorUrl, errorInfo);
    }

}
