/*
 * Singleton around Fresco for display, prefetch and cache-file lookup. disPlayFromUrl reports the
 * shown image through a ReplaySubject; requestImageLocalPath prefetches to disk, then reads the
 * file via getLocalPath. With a holderId, that stream ends by takeUntil on a per-holder subject,
 * which clearOnDestroyByHoldId fires once and removes; the map is locked on each access.
 */
package com.common.base.image;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.util.Map;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

/**
 * 图片加载 (Fresco): 显示到 V6ImageView, 预加载, 取得图片的本地缓存文件.
 * 以页面的 holderId 发起的请求在 clearOnDestroyByHoldId 时取消.
 */
public class V6ImageLoader {

    private static final String TAG = "V6ImageLoader";

    /**
     * volatile so double-checked locking in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile V6ImageLoader instance;

    /**
     * holderId -> 结束信号
     */
    private final Map<String, Subject<Object>> holders = new HashMap<>();

    public static V6ImageLoader getInstance() {
        // The outer check skips the lock once built; the inner one stops two threads from both
        // creating it.
        if (instance == null) {
            synchronized (V6ImageLoader.class) {
                if (instance == null) {
                    instance = new V6ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 图片地址换成指定尺寸的压缩图: 在文件扩展名前加上后缀, 如 a.jpg 加 "_b" 为 a_b.jpg
     */
    public static String getCompressionUrl(String url, String suffix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url + suffix;
        }
        return url.substring(0, dot) + suffix + url.substring(dot);
    }

    public Observable<V6ImageInfo> disPlayFromUrl(SimpleDraweeView view, String url) {
        return disPlayFromUrl(view, url, null);
    }

    public Observable<V6ImageInfo> displayFromUrl(SimpleDraweeView view, String url) {
        return disPlayFromUrl(view, url, null);
    }

    /**
     * 显示网络图片, 可带后处理 (如模糊). 返回的 Observable 在图片显示后发出它的信息和本地缓存路径;
     * 加载失败时不发出数据直接结束.
     */
    public Observable<V6ImageInfo> disPlayFromUrl(SimpleDraweeView view, String url, @Nullable Postprocessor postprocessor) {
        // ReplaySubject keeps the outcome, so subscribing after the image is set still gets the
        // info and completion.
        final ReplaySubject<V6ImageInfo> result = ReplaySubject.create();
        if (view == null || TextUtils.isEmpty(url)) {
            result.onComplete();
            return result.hide();
        }
        final Uri uri = Uri.parse(url);
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(postprocessor)
                .build();
        // Passing the old controller lets Fresco reuse it; auto-play starts animated images once
        // loaded.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable android.graphics.drawable.Animatable animatable) {
                        V6ImageInfo info = new V6ImageInfo();
                        info.uri = uri;
                        // Null when neither disk cache holds a file for the request.
                        info.path = getLocalPath(request);
                        if (imageInfo != null) {
                            info.w = imageInfo.getWidth();
                            info.h = imageInfo.getHeight();
                        }
                        result.onNext(info);
                        // Completing right after the item means later callbacks from this
                        // controller add nothing to the stream.
                        result.onComplete();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        Log.w(TAG, "display failed: " + url, throwable);
                        // Logged and swallowed: subscribers see completion without an item, never
                        // onError.
                        result.onComplete();
                    }
                })
                .build());
        return result.hide();
    }

    public void displayFromLocalPath(SimpleDraweeView view, String path) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }
        view.setImageURI(Uri.fromFile(new File(path)));
    }

    public void displayFromRes(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        view.setActualImageResource(resId);
    }

    /**
     * 预先解码到内存缓存, 之后显示这张图时不再等待
     */
    public void preDisplayFromUrl(SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Decodes into the memory cache so a later display of this url skips fetch and decode.
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), view.getContext());
    }

    /**
     * 把图片下载到磁盘缓存, 发出它的本地路径; 本地文件直接发出. 请求在 holderId 清理时取消.
     */
    public Observable<V6ImageInfo> requestImageLocalPath(final Uri uri, String holderId) {
        // Nothing runs until subscription, and each subscriber starts its own prefetch.
        Observable<V6ImageInfo> observable = Observable.create(emitter -> {
            // A file URI is already local, so it is emitted at once without Fresco; w and h stay
            // 0.
            if ("file".equals(uri.getScheme())) {
                emitter.onNext(newImageInfo(uri, uri.getPath()));
                emitter.onComplete();
                return;
            }
            final ImageRequest request = ImageRequest.fromUri(uri);
            // The Void result only signals the bytes are on disk; the path is looked up
            // afterwards.
            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(request, null);
            // Disposal, including through takeUntil below, closes the data source and cancels the
            // prefetch.
            emitter.setCancellable(dataSource::close);
            // CallerThreadExecutor runs these callbacks on the thread that delivers the result.
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> source) {
                    if (!source.isFinished()) {
                        return;
                    }
                    String path = getLocalPath(request);
                    if (path == null) {
                        // tryOnError drops the error rather than sending it to RxJava's global
                        // handler if the subscriber has already disposed.
                        emitter.tryOnError(new IllegalStateException("no disk cache file for " + uri));
                        return;
                    }
                    emitter.onNext(newImageInfo(uri, path));
                    emitter.onComplete();
                }

                @Override
                protected void onFailureImpl(DataSource<Void> source) {
                    Throwable cause = source.getFailureCause();
                    emitter.tryOnError(cause != null ? cause : new IllegalStateException("load failed " + uri));
                }
            }, CallerThreadExecutor.getInstance());
        });
        if (TextUtils.isEmpty(holderId)) {
            return observable;
        }
        Subject<Object> clear;
        // Lookup and insert share one lock, so concurrent requests for one holder share a single
        // subject.
        synchronized (holders) {
            clear = holders.get(holderId);
            if (clear == null) {
                // Serialized so onNext may come from any thread; it replays nothing, so only
                // streams already subscribed see the clear.
                clear = PublishSubject.create().toSerialized();
                holders.put(holderId, clear);
            }
        }
        // When clear emits, takeUntil completes the stream and disposes upstream, closing the data
        // source through the cancellable.
        return observable.takeUntil(clear);
    }

    /**
     * 取消 holderId 发起的图片请求
     */
    public void clearOnDestroyByHoldId(String holderId) {
        if (holderId == null) {
            return;
        }
        Subject<Object> clear;
        synchronized (holders) {
            // Removing the entry makes a later request with the same holderId get a fresh subject.
            clear = holders.remove(holderId);
        }
        if (clear != null) {
            // Sent outside the lock; the value itself is irrelevant, as takeUntil reacts to any
            // emission.
            clear.onNext(holderId);
        }
    }

    private static V6ImageInfo newImageInfo(Uri uri, String path) {
        V6ImageInfo info = new V6ImageInfo();
        info.uri = uri;
        info.path = path;
        return info;
    }

    /**
     * 请求的图片在磁盘缓存中的文件, 没有时为空
     */
    @Nullable
    private static String getLocalPath(ImageRequest request) {
        Uri uri = request.getSourceUri();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        CacheKey key = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        // Main disk cache first, then the small-image cache, as a request's cache choice picks
        // one.
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        if (resource == null) {
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        // instanceof is false for null too, so a miss in both caches returns null below.
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile().getAbsolutePath();
        }
        return null;
    }
}
