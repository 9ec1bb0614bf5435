/*
 * Loads gift images from a SimplePack over the app assets, as a process-wide singleton. The
 * synchronous getters return a live bitmap from bitmapCache when one exists. Otherwise they decode
 * the file's bytes and scale them, either by a factor or to a fixed size. The async variants
 * submit a load task to a pool of 15 threads, and the task posts its result back through handler,
 * so the listener runs on that handler's thread.
 */
package com.selnoro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从资源包中加载礼物图片的工具类
 */
@SuppressLint("HandlerLeak")
public class GiftEncUtils {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    public static GiftEncUtils instance;

    public Handler handler;
    public ExecutorService executor;
    public SimplePack assetPack;

    public HashMap<String, SoftReference<Bitmap>> bitmapCache;

    public GiftEncUtils() {
        // Built with the no-argument constructor, this handler uses the Looper of the thread that
        // first calls getInstance, and load listeners run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        executor = Executors.newFixedThreadPool(15);
        bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        new HashMap<String, SoftReference<Bitmap>>();
        // If the pack cannot be opened, the exception is printed and assetPack stays null.
        try {
            assetPack = new SimplePack(ContextHolder.getContext().getAssets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized GiftEncUtils getInstance() {
        if (instance == null) {
            instance = new GiftEncUtils();
        }
        return instance;
    }

    public Bitmap getGiftByFileName(String fileName) {
        Bitmap toLoad = null;
        final SoftReference<Bitmap> reference = bitmapCache.get(fileName);
        if (reference != null) {
            toLoad = reference.get();
            if (toLoad != null) {
                return toLoad;
            }
        }
        toLoad = loadBitmap(fileName, 1.0f);
        return toLoad;
    }

    public void getAsyncGiftByFileName(String fileName, final ImageView imageView, final ImageLoadingListener listener) {
        executor.submit(new BitmapLoadTask(this, fileName, listener, imageView));
    }

    public Bitmap getGiftByFileName(String fileName, float scale) {
        Bitmap toLoad = null;
        final SoftReference<Bitmap> reference = bitmapCache.get(fileName);
        if (reference != null) {
            toLoad = reference.get();
            if (toLoad != null) {
                return toLoad;
            }
        }
        toLoad = loadBitmap(fileName, scale);
        return toLoad;
    }

    /**
     * Returns null when the file yields no bytes or cannot be decoded. A scale of exactly 1 keeps
     * the decoded bitmap as it is. Any other scale multiplies each side and truncates it, so
     * 101x80 at 0.5 becomes 50x40.
     */
    public Bitmap loadBitmap(String fileName, float scale) {
        byte[] bytes = assetPack.ReadFile(fileName);
        Bitmap bitmap = null;
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap != null && scale != 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    public void getAsyncGiftByFileName(String fileName, final ImageView imageView, final ImageLoadingListener listener, float scale) {
        executor.submit(new ScaledBitmapLoadTask(this, fileName, scale, listener, imageView));
    }

    /**
     * A cached entry is returned as it is, whatever its size; only a fresh decode is resized to
     * outWidth by outHeight.
     */
    public Bitmap getGiftByFileName(String fileName, float outWidth, float outHeight) {
        Bitmap toLoad = null;
        final SoftReference<Bitmap> reference = bitmapCache.get(fileName);
        if (reference != null) {
            toLoad = reference.get();
            if (toLoad != null) {
                return toLoad;
            }
        }
        toLoad = loadBitmap(fileName, outWidth, outHeight);
        return toLoad;
    }

    public Bitmap loadBitmap(String fileName, float outWidth, float outHeight) {
        byte[] bytes = assetPack.ReadFile(fileName);
        Bitmap bitmap = null;
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap != null) {
            // Sizes are truncated to int, so 63.9 by 40.2 gives a 63x40 bitmap.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) outWidth, (int) outHeight, true);
        }
        return bitmap;
    }

    public interface ImageLoadingListener {

        void onLoadingComplete(String fileName, Bitmap loadedImage, ImageView imageView);

    }

}
