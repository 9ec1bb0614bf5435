/*
 * Wraps Universal Image Loader with shared display option presets and static methods that show a
 * URL in an ImageView or ImageAware using one preset. The presets differ in memory and disk
 * caching, in the drawables shown while loading, for an empty URI and on failure, in scale type,
 * and in rounded display. initImageLoader has to run once before the display calls. Only
 * showImgRadius initializes on demand, using ContextHolder's context, and clearMemoryCache does
 * nothing until the loader is initialized.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@Deprecated
public class ImageLoaderUtil {
    /**
     * This preset is also the loader-wide default set in initImageLoader. It skips the memory
     * cache, uses the disk cache and clears the view before loading. Loading waits 800 ms when
     * Build.MODEL equals "MX4", and 150 ms on any other model.
     */
    public static final DisplayImageOptions DEFAULT_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(false).cacheOnDisk(true).resetViewBeforeLoading(true).delayBeforeLoading(Build.MODEL.equals("MX4") ? 800 : 150).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.phone_hall_def_common_bg).showImageForEmptyUri(R.drawable.phone_hall_def_common_bg).build();
    /**
     * Reads EXIF orientation, uses one placeholder for loading, empty URI and failure, and caches
     * in memory and on disk.
     */
    public static final DisplayImageOptions PIC_IMG_OPTIONS = (new DisplayImageOptions.Builder()).considerExifParams(true).showImageOnLoading(R.drawable.phone_hall_def_common_bg).showImageForEmptyUri(R.drawable.phone_hall_def_common_bg).showImageOnFail(R.drawable.phone_hall_def_common_bg).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
    /**
     * Caches in memory only and never writes to disk, showing the album placeholder while loading
     * or for an empty URI.
     */
    public static DisplayImageOptions NATIVE_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(false).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.album_no_pictures).showImageForEmptyUri(R.drawable.album_no_pictures).considerExifParams(true).build();
    /**
     * Same as NATIVE_OPTIONS, but with no placeholders at all.
     */
    public static DisplayImageOptions NATIVE_NO_DEFAULT_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(false).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
    /**
     * Caches both ways with the gift placeholder for loading and empty URI, and sets no failure
     * image.
     */
    public static DisplayImageOptions GIFT_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.phone_gift_def_bg).showImageForEmptyUri(R.drawable.phone_gift_def_bg).build();
    /**
     * Power-of-two sampling and no placeholders, with caching in memory and on disk.
     */
    public static DisplayImageOptions BANNER_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * A corner radius of 360 px rounds views up to 720 px across into a full circle. The image is
     * stretched to the view size and not cached.
     */
    public static DisplayImageOptions MENU_ROUND_BITMAP_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.rooms_third_leftmenu_default_portrait).showImageForEmptyUri(R.drawable.rooms_third_leftmenu_default_portrait).showImageOnFail(R.drawable.rooms_third_leftmenu_default_portrait).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * The same round display as ROUND_BITMAP_OPTIONS, but cached in memory and on disk.
     */
    public static DisplayImageOptions ROUND_CACHE_BITMAP_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.rooms_third_common_head_portrait).showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait).showImageOnFail(R.drawable.rooms_third_common_head_portrait).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    public static DisplayImageOptions ROUND_BITMAP_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.rooms_third_common_head_portrait).showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait).showImageOnFail(R.drawable.rooms_third_common_head_portrait).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * The later EXACTLY_STRETCHED call replaces IN_SAMPLE_INT, and the corners get a 10 px radius.
     */
    public static DisplayImageOptions IM_ROUND_IMAGE_OPTIONS = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(10)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.im_header_default).showImageForEmptyUri(R.drawable.im_header_default).build();
    /**
     * Transparent placeholders leave the view empty while loading, for an empty URI and on
     * failure.
     */
    public static final DisplayImageOptions NO_DEFAULT_PIC_OPTIONS = (new DisplayImageOptions.Builder()).considerExifParams(true).showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
    /**
     * Like NO_DEFAULT_PIC_OPTIONS, but scaled with EXACTLY to the view's size.
     */
    public static final DisplayImageOptions BLUR_PIC_OPTIONS = (new DisplayImageOptions.Builder()).considerExifParams(true).showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.color.transparent).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
    /**
     * No loading placeholder is set, only transparent images for an empty URI and on failure.
     */
    public static final DisplayImageOptions SMALL_OPTIONS = (new DisplayImageOptions.Builder()).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

    public static void initImageLoader(Context context) {
        // Three loader threads run at priority 3, and file names come from the URL hash code.
        // memoryCacheSizePercentage replaces the 5242880-byte size set just before it with 5% of
        // the max heap, for example about 13.4 MB on a 256 MB heap. LIFO order loads the newest
        // requests first.
        ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(context)).defaultDisplayImageOptions(DEFAULT_OPTIONS).threadPriority(3).threadPoolSize(3).memoryCacheSize(5242880).memoryCacheSizePercentage(5).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public static void showImgNormal(ImageView imageview, String url) {
        ImageLoader.getInstance().displayImage(url, imageview, PIC_IMG_OPTIONS);
    }

    /**
     * This is the only display method that initializes the loader itself if needed.
     */
    public static void showImgRadius(ImageView imageView, String url, float radiu) {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(ContextHolder.getContext());
        }

        ImageLoader.getInstance().displayImage(url, imageView, getRadiuOptions(radiu));
    }

    public static void showRoundBitmap(ImageView mImageview, String url) {
        ImageLoader.getInstance().displayImage(url, mImageview, ROUND_BITMAP_OPTIONS);
    }

    public static void showDefaultImage(ImageView mImageview, String url) {
        ImageLoader.getInstance().displayImage(url, mImageview, BLUR_PIC_OPTIONS);
    }

    /**
     * The listener receives the loading callbacks for this one request.
     */
    public static void showDefaultImage(ImageView mImageview, String url, ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().displayImage(url, mImageview, BLUR_PIC_OPTIONS, loadingListener);
    }

    public static void showDefaultImage(ImageView mImageview, String url, DisplayImageOptions options, ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().displayImage(url, mImageview, options, loadingListener);
    }

    public static DisplayImageOptions getRadiuOptions(float radius) {
        // A new options object is built on each call. The radius goes through DensityUtil.dip2px
        // before being used as a pixel radius, and no bitmap config is set here, so the loader's
        // default applies.
        DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.rooms_third_common_head_portrait).showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait).showImageOnFail(R.drawable.rooms_third_common_head_portrait).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(radius))).cacheOnDisk(true).cacheInMemory(true).build();
        return options;
    }

    public static void showNativeImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, NATIVE_OPTIONS);
    }

    public static void showNativeNoDefaultImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, NATIVE_NO_DEFAULT_OPTIONS);
    }

    /**
     * ImageAware lets a target other than an ImageView receive the gift image.
     */
    public static void showGiftImageAware(ImageAware imageAware, String url) {
        ImageLoader.getInstance().displayImage(url, imageAware, GIFT_OPTIONS);
    }

    public static void showGiftImage(ImageView mImageview, String url) {
        ImageLoader.getInstance().displayImage(url, mImageview, GIFT_OPTIONS);
    }

    public static void showGiftImage(ImageView mImageview, String url, ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().displayImage(url, mImageview, GIFT_OPTIONS, loadingListener);
    }

    public static void showMenuRoundImage(ImageView imageview, String url) {
        ImageLoader.getInstance().displayImage(url, imageview, MENU_ROUND_BITMAP_OPTIONS);
    }

    public static void showRoundCacheBitmap(ImageView imageview, String url) {
        ImageLoader.getInstance().displayImage(url, imageview, ROUND_CACHE_BITMAP_OPTIONS);
    }

    public static void showIMRoundImage(ImageView imageview, String url) {
        ImageLoader.getInstance().displayImage(url, imageview, IM_ROUND_IMAGE_OPTIONS);
    }

    public static void clearMemoryCache() {
        // The check keeps this call from running before init, when the loader has no
        // configuration.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }

    }
}
