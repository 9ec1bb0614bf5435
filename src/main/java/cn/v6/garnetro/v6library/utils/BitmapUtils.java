/*
 * Static bitmap helpers. The path-based getters all go through decodeSampled, which reads the
 * image bounds first and then decodes with a power-of-two sample size chosen against SMALL_SIZE or
 * HIGH_QUALITY_SIZE, in the requested pixel config. The other methods decode from a content Uri,
 * shrink an existing bitmap proportionally, encode it to PNG bytes, or hand it to FileUtil for
 * saving.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、缩放与保存
 */
public class BitmapUtils {

    /** 缩略图的最大边长 */
    private static final int SMALL_SIZE = 480;
    /** 高质量图的最大边长 */
    private static final int HIGH_QUALITY_SIZE = 1280;

    private BitmapUtils() {
    }

    private static Bitmap decodeSampled(String path, int maxSize, Bitmap.Config config) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode leaves outWidth and outHeight non-positive when the file is missing
        // or is not an image, so null is returned before any real decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving once more still keeps the longer side at or above
        // maxSize. For example, 4000x3000 with 480 gives 2000, 1000, 500, then 250 fails, so the
        // sample is 8 and the result is 500x375. The longer side can thus land between maxSize and
        // twice it, and sources below 2*maxSize stay at sample 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 本地图片的缩略图（RGB_565）
     */
    public static Bitmap getSmallBitmapFromLocalPath(String path) {
        return decodeSampled(path, SMALL_SIZE, Bitmap.Config.RGB_565);
    }

    public static Bitmap getSmallBitmapFromLocalPath(String path, Bitmap.Config config) {
        return decodeSampled(path, SMALL_SIZE, config);
    }

    public static Bitmap getHightQualityBitmapFromLocalPath(String path) {
        return decodeSampled(path, HIGH_QUALITY_SIZE, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode. Only an IOException from
            // opening the Uri is logged.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "getBitmapByUri: " + e.getMessage());
            return null;
        } finally {
            // Closing in finally releases the stream on success, failure and early return alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 等比缩放到不超过 maxWidth x maxHeight
     */
    public static Bitmap bitmapScale(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        // The smaller ratio keeps both sides in bounds. For example, 2000x1000 into 1000x1000
        // gives min(0.5, 1.0) = 0.5 and a 1000x500 result.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Bitmaps are never enlarged: one already within bounds is returned as is, without a copy.
        if (scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 以 JPEG 保存到 path
     */
    public static boolean bitmap2Path(Bitmap bitmap, String path) {
        return FileUtil.saveBitmap(bitmap, new File(path));
    }
}
