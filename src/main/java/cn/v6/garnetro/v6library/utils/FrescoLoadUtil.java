/*
 * Loads a decoded image from a URL through Fresco's image pipeline and reports the outcome to a
 * callback, using one shared instance created on first use. loadImageBitmap subscribes a
 * FrescoBitmapSubscriber, built with this instance, the callback and the URI, on Fresco's
 * UI-thread executor. The instance also offers one background thread for submitted tasks, and a
 * way to post a result, URI and callback to the main thread.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.interfaces.FrescoBitmapCallback;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FrescoLoadUtil {
    private static FrescoLoadUtil instance;
    /**
     * One thread runs the submitted tasks one after another, in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    Future submitTask(Callable callable) {
        return executor.submit(callable);
    }

    // Delivers the result to the callback on the main thread
    void postResult(Object result, Uri uri, FrescoBitmapCallback callback) {
        // A new main-looper Handler is created on each call, so this can be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(new CallbackResultRunnable(this, callback, uri, result));
    }

    public static FrescoLoadUtil getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new FrescoLoadUtil();
        }

        return instance;
    }

    public final void loadImageBitmap(String url, FrescoBitmapCallback<Bitmap> callback) {
        // A null or empty URL returns at once, without calling the callback.
        if (!TextUtils.isEmpty(url)) {

            try {
                Uri imageUri = Uri.parse(url);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build();
                DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, (Object) null);
                dataSource.subscribe(new FrescoBitmapSubscriber(this, callback, imageUri), UiThreadImmediateExecutorService.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building the request or subscribing is reported to the
                // callback, with the URL parsed again.
                callback.onFailure(Uri.parse(url), e);
            }
        }
    }
}
