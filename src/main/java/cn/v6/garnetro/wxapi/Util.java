/*
 * Encodes a bitmap to PNG bytes at quality 100 through an in-memory stream, and recycles the
 * bitmap afterwards when asked.
 */
package cn.v6.garnetro.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * 图片转为 PNG 字节（如分享的缩略图）；needRecycle 时转完回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written all of the image into the stream, so
        // the bitmap is no longer needed at that point.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
