/*
 * Puts one small bitmap into Fresco's bitmap memory cache under a fixed key and confirms it is
 * there. It then sends a complete memory trim to the test application and checks that the entry is
 * gone, which holds only if the application passes onTrimMemory on to Fresco. The test calls
 * Fresco.getImagePipeline without setting Fresco up itself, so the application must already have
 * done so.
 */
package cn.v6.garnetro.v6library.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When the system runs low on memory, the images Fresco keeps in memory are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class FrescoUtilTest {

    @Test
    public void lowMemoryClearsTheImageMemoryCache() {
        MemoryCache<CacheKey, CloseableImage> cache = Fresco.getImagePipeline().getBitmapMemoryCache();
        CacheKey key = new SimpleCacheKey("hall-cover");
        // A 4x4 RGB_565 bitmap is enough, because only the entry's presence in the cache is
        // checked, never its pixels.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565);
        // cache() returns a new reference to the cached entry. The release callback given to the
        // bitmap does nothing, so closing references never recycles the bitmap.
        CloseableReference<CloseableImage> cached = cache.cache(key, CloseableReference.<CloseableImage>of(
                new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        // Closing the returned reference leaves the cache as the only holder of the entry.
        // Fresco's counting memory cache evicts on trim only entries that no client still holds.
        CloseableReference.closeSafely(cached);
        assertTrue(cache.contains(key));

        // TRIM_MEMORY_COMPLETE is the most severe trim level, so the whole cache, not part of it,
        // is expected to be emptied.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);

        assertFalse(cache.contains(key));
    }
}
