/*
 * Hands a url to LottieCompositionFactory.fromUrl and returns its task, so callers attach their
 * own success and failure listeners.
 */
package com.v6lottie;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

/**
 * 下载并解析网络 lottie 动画 (结果有缓存, 同一地址只下载一次)
 */
public class NetworkFetcher {

    public static LottieTask<LottieComposition> fetch(Context context, String url) {
        return LottieCompositionFactory.fromUrl(context, url);
    }
}
