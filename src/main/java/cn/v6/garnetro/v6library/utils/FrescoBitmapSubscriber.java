/*
 * Receives Fresco's decode result for a FrescoLoadUtil request and routes it to the callback
 * through util.postResult. On success it copies the bitmap synchronously inside onNewResultImpl,
 * while Fresco still owns the original. It then gives the copy to util.submitTask so that
 * postResult runs from that task. Failures and null or recycled bitmaps go straight to postResult
 * as a Throwable, with the same uri.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import cn.v6.garnetro.v6library.interfaces.FrescoBitmapCallback;

/**
 * FrescoLoadUtil 的解码结果：Fresco 在回调后会回收位图，所以在 FrescoLoadUtil 的线程上复制一份再交给回调
 */
class FrescoBitmapSubscriber extends BaseBitmapDataSubscriber {

    private final FrescoLoadUtil util;
    private final FrescoBitmapCallback<Bitmap> callback;
    private final Uri uri;

    FrescoBitmapSubscriber(FrescoLoadUtil util, FrescoBitmapCallback<Bitmap> callback, Uri uri) {
        this.util = util;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            util.postResult(new IllegalStateException("no bitmap"), uri, callback);
            return;
        }
        // The copy has to be made before this method returns. A null config falls back to
        // ARGB_8888, and false makes the copy immutable.
        final Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        util.submitTask(() -> {
            util.postResult(copy, uri, callback);
            return null;
        });
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Throwable failure = dataSource.getFailureCause();
        // A null failure cause is replaced with a generic exception, so the callback gets an error
        // object on this path.
        util.postResult(failure != null ? failure : new IllegalStateException("load failed"), uri, callback);
    }
}
