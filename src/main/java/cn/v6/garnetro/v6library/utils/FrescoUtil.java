/*
 * Configures and starts Fresco for the app with these settings. It sets up two disk caches under
 * the app cache directory and an OkHttp-backed network layer. It uses RGB_565 bitmaps and a bitmap
 * memory cache sized from the device memory class. A registry turns system memory callbacks into
 * cache clearing. The registry is registered with the context as ComponentCallbacks2 and holds a
 * CacheClearingTrimmer, which clears Fresco's memory caches. initFresco has to run before the
 * image pipeline is used, because the trimmer and the other loaders call Fresco's static pipeline.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import cn.v6.garnetro.v6library.manager.OkHttpManager;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrescoUtil {

    /**
     * Clears every Fresco memory cache, but only for the low-memory trim types it checks.
     */
    private static final class CacheClearingTrimmer implements MemoryTrimmable {
        private CacheClearingTrimmer() {
        }

        @Override
        public final void trim(MemoryTrimType trimType) {
            double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
            // Types are compared by their suggested trim ratio, so any type whose ratio equals one
            // of these three also clears the caches. Other types do nothing.
            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }

        }
    }

    /**
     * Keeps the registered trimmables and trims them when the system reports low memory, in front
     * or with the app in the background.
     */
    private static final class SystemTrimmableRegistry implements MemoryTrimmableRegistry, ComponentCallbacks2 {
        /**
         * A copy-on-write list lets trim iterate while trimmables are added or removed from
         * another thread, without a ConcurrentModificationException.
         */
        private final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();

        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.add(trimmable);
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.remove(trimmable);
        }

        @Override
        public void onTrimMemory(int level) {
            // Levels from TRIM_MEMORY_BACKGROUND upward count as background pressure, and the
            // running-low and running-critical levels count as foreground pressure. Other levels,
            // such as TRIM_MEMORY_UI_HIDDEN or TRIM_MEMORY_RUNNING_MODERATE, trim nothing.
            if (level >= TRIM_MEMORY_BACKGROUND) {
                trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
            } else if (level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_CRITICAL) {
                trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            }
        }

        @Override
        public void onLowMemory() {
            // The older low-memory callback is treated like foreground pressure.
            trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        private void trim(MemoryTrimType trimType) {
            for (MemoryTrimmable trimmable : trimmables) {
                trimmable.trim(trimType);
            }
        }
    }

    /**
     * Gives Fresco the bitmap memory cache limits, computing the total size from the memory class
     * each time get is called.
     */
    private static final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        private ActivityManager activityManager;

        MemoryCacheParamsSupplier(ActivityManager am) {
            this.activityManager = am;
        }

        @Override
        public final MemoryCacheParams get() {
            // The arguments are total size, max entries, eviction queue bytes, eviction queue
            // entries and max entry size. From API 21 the limits are 50 entries, a 20 MB eviction
            // queue, 200 queued entries and 1 MB per entry. Below API 21 the limit is 256 entries,
            // and the other limits are Integer.MAX_VALUE, which leaves them unlimited.
            return Build.VERSION.SDK_INT >= 21 ? new MemoryCacheParams(this.computeMemoryCacheSize(), 50, 20971520, 200, 1048576) : new MemoryCacheParams(this.computeMemoryCacheSize(), 256, 2147483647, 2147483647, 2147483647);
        }

        private int computeMemoryCacheSize() {
            // getMemoryClass is in megabytes, so it is scaled to bytes. A class of 24 gives
            // 25165824 bytes, below 32 MB, so the size is 4194304 bytes. A class of 48 gives
            // 6291456 bytes. A class of 128 gives 134217728 / 6 = 22369621 bytes.
            int appMemoryMaxSize = Math.min(this.activityManager.getMemoryClass() * 1024 * 1024, 2147483647);
            return appMemoryMaxSize < 33554432 ? 4194304 : (appMemoryMaxSize < 67108864 ? 6291456 : appMemoryMaxSize / 6);
        }
    }

    public static void initFresco(Context context) {
        File baseCacheDir = FileUtil.getCacheDir(context);
        // The small-image cache keeps Fresco's default size limits.
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(baseCacheDir)
                .setBaseDirectoryName("s_image_cache").build();
        // The main cache is capped at 80 MB, then 50 MB when disk space is low and 10 MB when it
        // is very low.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(baseCacheDir)
                .setBaseDirectoryName("image_cache").setMaxCacheSize(83886080L).setMaxCacheSizeOnLowDiskSpace(52428800L)
                .setMaxCacheSizeOnVeryLowDiskSpace(10485760L).build();
        SystemTrimmableRegistry memoryTrimmableRegistry = new SystemTrimmableRegistry();
        // Registering with the context is what makes the system deliver onTrimMemory and
        // onLowMemory to the registry.
        context.registerComponentCallbacks(memoryTrimmableRegistry);
        // Fresco's memory trimming reaches the trimmer only because the registry is also passed to
        // the pipeline config below.
        memoryTrimmableRegistry.registerMemoryTrimmable(new FrescoUtil.CacheClearingTrimmer());
        // Downsampling and network resize or rotate are on, and the request listener set starts
        // empty.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context
                , OkHttpManager.getInstance().getOkHttpClient(1))
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapMemoryCacheParamsSupplier(new FrescoUtil.MemoryCacheParamsSupplier((ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE)))
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setRequestListeners(new HashSet())
                .build();
        // Fresco.initialize installs this config for the whole process.
        Fresco.initialize(context, imagePipelineConfig);
    }
}
