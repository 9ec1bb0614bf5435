/*
 * Static helpers over Lottie for network animations: each guards against a null view or an empty
 * url and reports through a boolean instead of throwing. Preloading and the cache size both act on
 * the shared cache of LottieCompositionFactory.
 */
package com.v6lottie;

import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 网络 lottie 动画的加载, 预加载和缓存大小
 */
public class LottieUtlis {

    private static final String TAG = "LottieUtlis";

    /**
     * 动画加载失败时回调 listener (不设置时 lottie 加载失败会抛出异常)
     *
     * @return 是否设置成功
     */
    public static boolean setLottieFailListener(LottieAnimationView view, LottieListener<Throwable> listener) {
        if (view == null) {
            return false;
        }
        view.setFailureListener(listener);
        return true;
    }

    /**
     * 加载网络动画
     *
     * @return 是否开始加载 (地址为空或出错时为 false)
     */
    public static boolean loadUrl(LottieAnimationView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // An exception from setAnimationFromUrl is logged with the url and reported as false.
        try {
            view.setAnimationFromUrl(url);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "loadUrl " + url, e);
            return false;
        }
    }

    /**
     * 预先下载并解析网络动画, 之后显示时从缓存取
     */
    public static void preCacheUrlLottieRes(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The returned task is not kept; only a failure is logged, and the parsed result stays in
        // Lottie's cache for later loads of the same url.
        LottieCompositionFactory.fromUrl(ContextHolder.getContext(), url)
                .addFailureListener(e -> Log.e(TAG, "preCache " + url, e));
    }

    /**
     * 内存中最多缓存 size 个动画
     */
    public static void reSetLottieCompositionCahe(int size) {
        LottieCompositionFactory.setMaxCacheSize(size);
    }
}
