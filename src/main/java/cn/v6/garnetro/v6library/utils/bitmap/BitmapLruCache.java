package cn.v6.garnetro.v6library.utils.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存，按字节数淘汰，上限为可用内存的八分之一
 */
public class BitmapLruCache {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapLruCache() {
    }

    public static void clearCache() {
        CACHE.evictAll();
    }
}
