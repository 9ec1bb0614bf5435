/*
 * Glide transformation that shrinks the source by SAMPLING in each dimension, then runs two rounds
 * of row and column box blur on its ARGB pixels. Radius counts downscaled pixels and feeds the
 * cache key, equals and hashCode, so different radii are cached apart. The result keeps the
 * reduced size; outWidth and outHeight are unused.
 */
package com.common.base.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 的模糊变换: 缩小后做两遍横竖方向的盒式模糊
 */
class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.common.base.image.BlurTransformation.";

    /**
     * 模糊前先缩小的倍数
     */
    private static final int SAMPLING = 4;

    private final int radius;

    BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Floored at 1: a 3x10 source becomes 1x2, never zero-size.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each round blurs rows from pixels into buffer, then columns back into pixels, so the
        // result ends in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 每个像素取前后 radius 个像素的平均值 (沿一行或一列)
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window clips at edges: with radius 2 in a line of at least 3 pixels, i = 0
                // averages indices 0 to 2, so count is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // Unsigned shift keeps alpha in 0..255 instead of going negative for opaque
                    // pixels.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius is in the key, so radius 10 and 20 results get separate disk-cache entries.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Hashes the same text as the cache key, consistent with equals comparing radius.
        return (ID + radius).hashCode();
    }
}
