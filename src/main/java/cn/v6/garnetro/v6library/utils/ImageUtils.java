/*
 * Grays out views or images with a zero-saturation color matrix, and prefetches static image files
 * into Fresco's disk cache. grayView can switch a whole view tree back to color, while grayImage
 * only filters an ImageView's drawable.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 图片的灰度显示与预加载
 */
public class ImageUtils {

    private ImageUtils() {
    }

    private static ColorMatrixColorFilter grayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, so colors become shades of gray while
        // alpha stays.
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * 整个 View 灰显（如悼念日），gray 为 false 时恢复
     */
    public static void grayView(View view, boolean gray) {
        if (view == null) {
            return;
        }
        if (gray) {
            Paint paint = new Paint();
            paint.setColorFilter(grayFilter());
            // A hardware layer drawn with the filtered paint passes the view and all its children
            // through the filter.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // Dropping the layer also drops its paint, which undoes the gray.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public static void grayView(View view) {
        grayView(view, true);
    }

    public static void grayImage(ImageView imageView) {
        if (imageView != null) {
            // Only the drawable content is filtered, not the view's background.
            imageView.setColorFilter(grayFilter());
        }
    }

    /**
     * 预先把静态资源图片下载进缓存
     */
    public static void preloadStaticDrawableRes(Context context, String fileName) {
        // UrlUtils turns the file name into the address; the image is stored on disk only, not
        // decoded into memory.
        Fresco.getImagePipeline().prefetchToDiskCache(
                com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(UrlUtils.getStaticDrawablePath(fileName))),
                context);
    }
}
