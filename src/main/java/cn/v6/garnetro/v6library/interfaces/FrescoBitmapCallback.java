/*
 * Generic image load callback; both outcomes carry the requested Uri so results can be matched to
 * requests.
 */
package cn.v6.garnetro.v6library.interfaces;

import android.net.Uri;

/**
 * 图片加载结果回调（主线程）
 */
public interface FrescoBitmapCallback<T> {

    void onSuccess(Uri uri, T result);

    void onFailure(Uri uri, Throwable throwable);
}
