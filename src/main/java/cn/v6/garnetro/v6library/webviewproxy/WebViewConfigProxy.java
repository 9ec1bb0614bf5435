package cn.v6.garnetro.v6library.webviewproxy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * WebView 的配置，来自下发的应用配置（AppConfigDownUseCase 写入本地）
 */
public class WebViewConfigProxy {

    private static final String KEY_X5_SUPPORT_VERSION = "webView_x5_support_version";
    private static final String KEY_LOAD_TIMEOUT = "webView_load_timeout";
    private static final String KEY_HANDLE_IMAGE_ERROR = "webView_handle_image_error";
    private static final int DEFAULT_LOAD_TIMEOUT = 10;

    private WebViewConfigProxy() {
    }

    /**
     * 配置了最低系统版本时，系统不低于它才用 X5 内核
     */
    public static boolean isSupportX5WebView(Context context) {
        String version = String.valueOf(LocalKVDataStore.get(KEY_X5_SUPPORT_VERSION, ""));
        return !TextUtils.isEmpty(version) && CharacterUtils.isNumeric(version)
                && Build.VERSION.SDK_INT >= CharacterUtils.convertToInt(version);
    }

    /**
     * 网页加载超时（秒）
     */
    public static int getLoadWebPageTimeout() {
        return (int) LocalKVDataStore.get(KEY_LOAD_TIMEOUT, DEFAULT_LOAD_TIMEOUT);
    }

    public static boolean isHandleWebViewImageError(Context context) {
        return (boolean) LocalKVDataStore.get(KEY_HANDLE_IMAGE_ERROR, true);
    }
}
