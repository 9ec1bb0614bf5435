/*
 * Eagerly created singleton whose release clears the in-memory caches of Fresco and Universal
 * Image Loader. Each library is checked for initialization first, so release can run before either
 * library has been set up.
 */
package cn.v6.garnetro.utils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 应用级资源：大厅退出时释放图片库占用的内存缓存
 */
public class AppInitializationUtils {

    private static final AppInitializationUtils instance = new AppInitializationUtils();

    public static AppInitializationUtils getInstance() {
        return instance;
    }

    public void release() {
        LogUtils.i("AppInitializationUtils", "release image memory caches");
        if (Fresco.hasBeenInitialized()) {
            // Clears only memory caches; disk caches are left alone.
            Fresco.getImagePipeline().clearMemoryCaches();
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
