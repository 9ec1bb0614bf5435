/*
 * Adapts the Sonic SDK runtime to this app. The SDK calls these overrides for logging, the login
 * uid, a user agent, cookies, network state, URL eligibility, response objects and background
 * tasks. Cookie and response methods use the X5 classes when WebViewConfigProxy reports X5
 * support, and the android.webkit classes otherwise, so both branches must be kept in step.
 * Background tasks share one cached thread pool created in the constructor, while toasts and error
 * notifications are accepted and ignored.
 */
package cn.v6.garnetro.sonic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.webviewproxy.WebViewConfigProxy;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SonicRuntimeImpl extends SonicRuntime {

    /**
     * Cached pool: threads are created on demand and reused, and all of them are built by
     * SonicThreadFactory.
     */
    public ExecutorService threadPool;

    public SonicRuntimeImpl(Context context) {
        super(context);
        threadPool = Executors.newCachedThreadPool(new SonicThreadFactory());
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }
    @Override
    public void log(String tag, int level, String message) {

        // Levels outside VERBOSE through ERROR, such as Log.ASSERT, match no case and are dropped.
        switch (level){
            case Log.VERBOSE:
                LogUtils.v(tag,message);
                break;
            case Log.DEBUG:
                LogUtils.d(tag,message);
                break;
            case Log.INFO:
                LogUtils.i(tag,message);
                break;
            case Log.WARN:
                LogUtils.w(tag,message);
                break;
            case Log.ERROR:
                LogUtils.e(tag,message);
                break;
        }
    }

    @Override
    public String getCurrentUserAccount() {
        return UserInfoUtils.getLoginUID();
    }

    @Override
    public String getUserAgent() {
        return SocketUtil.encryptContent(AppInfoUtils.getAppInfo());
    }

    @Override
    public String getCookie(String url) {
        // Starts empty so that a Throwable from either cookie manager still returns this default
        // instead of propagating.
        String cookie = "";
        try {
            if(WebViewConfigProxy.isSupportX5WebView(getContext())){
                CookieManager cookieManager = CookieManager.getInstance();
                cookie = cookieManager.getCookie(url);
            }else {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                cookie = cookieManager.getCookie(url);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cookie;
    }

    @Override
    public boolean setCookie(String url, List<String> cookieList) {
        // An empty url, a null list or an empty list returns false and writes nothing. Otherwise
        // each string is set on the url in list order, and true is returned.
        if (TextUtils.isEmpty(url)||cookieList==null||cookieList.size()<=0) return false;
        if(WebViewConfigProxy.isSupportX5WebView(getContext())){
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookies : cookieList) {
                cookieManager.setCookie(url, cookies);
            }
        }else {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            for (String cookies : cookieList) {
                cookieManager.setCookie(url, cookies);
            }
        }
        return true;
    }

    @Override
    public boolean isNetworkValid() {
        return NetWorkUtil.isNetworkConnected();
    }

    @Override
    public boolean isSonicUrl(String url) {
       return isGarneTroUrl(url);
    }

    /**
     * 断定该URL的host是否为6.cn或其子域名
     */
    public final boolean isGarneTroUrl(String url) {
        // A host equal to the base domain, or ending with a dot followed by it, passes. A host
        // that ends with the domain's characters without that dot, such as one with a letter right
        // before it, fails. Case is ignored because the host is lowercased with Locale.ROOT.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(url);
            // A missing host, as in a string with no scheme and authority, also returns false.
            if (uri == null) {
                return false;
            } else if (uri.getHost() == null || TextUtils.isEmpty(uri.getHost())) {
                return false;
            } else {
                String host = uri.getHost().toLowerCase(Locale.ROOT);
                return host.equals("6.cn") || host.endsWith(".6.cn");
            }
        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        // The SDK receives a plain Object, so the response class must match the engine in use.
        // Headers are attached only on API 21 and above.
        if (WebViewConfigProxy.isSupportX5WebView(getContext())) {
            WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                response.setResponseHeaders(headers);
            }
            return response;
        } else {
            android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                response.setResponseHeaders(headers);
            }
            return response;

        }
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        LogUtils.d("SonicRuntimeImpl","postTaskToThread");
        // A task submitted after shutdown is dropped without notice; otherwise it runs on a pool
        // thread.
        if(!threadPool.isShutdown()){
            threadPool.submit(task);
        }

    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    public static class SonicThreadFactory implements ThreadFactory{

        public SonicThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every pool thread gets the same name and normal priority, which keeps them
            // identifiable in thread dumps.
            Thread thread = new Thread(r);
            thread.setName("sonic thread");
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
