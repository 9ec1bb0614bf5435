/*
 * Static helpers for the small-video screens: clock-style duration text, per-URL playback
 * positions in shared preferences, a double-tap guard, a test for touches outside an EditText,
 * file MD5 in hex, saving a bitmap as JPEG, short number text, and player size from the screen
 * metrics. The class keeps shared static state: the last accepted click time, two public flags
 * that switch the double-tap guard, and a cached player width that getPlayerHeight fills.
 * touchSlop is read from ContextHolder when the class loads, so that context must exist before any
 * helper here is first used.
 */
package cn.v6.smallvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class SmallVideoUtils {

    private static long lastClickTime;
    private static final int touchSlop = ViewConfiguration
            .get(ContextHolder.getContext()).getScaledTouchSlop();

    /**
     * Values outside the open range of 0 to 24 hours give 00:00; hours appear only when non-zero,
     * e.g. 65,000 ms gives 01:05 and 3,725,000 ms gives 1:02:05.
     */
    public static String formatTime(long time) {

        if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Positions are keyed by video URL in a private preferences file, and apply writes them
     * asynchronously.
     */
    public static void savePlayPosition(Context context, String videoUrl, int position) {
        context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE)
                .edit().putInt(videoUrl, position).apply();
    }

    /**
     * Returns 0 for a URL with nothing saved.
     */
    public static int getSavedPlayPosition(Context context, String videoUrl) {
        return context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE)
                .getInt(videoUrl, 0);
    }

    /**
     * Both must be true for isFastDoubleClick to block anything.
     */
    public static boolean clickbale = true;
    public static boolean hasData = true;

    /**
     * Returns true for a tap less than 400 ms after the last accepted one and leaves the mark
     * where it is; e.g. taps at 1000, 1300 and 1450 ms give false, true, false, because 1450 is
     * measured from 1000. A zero or negative gap counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (hasData && clickbale && timeD > 0 && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True only for an EditText when the touch lies outside its global visible rectangle; a point
     * on the border counts as outside, and any other view gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int left = rect.left;
            int top = rect.top;
            int bottom = rect.bottom;
            int right = rect.right;

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    public static String fileMd5(String path) {
        return fileMd5(path, 1024);
    }

    /**
     * Reads the file in chunks of buffer bytes and returns the lowercase hex digest, or null if
     * opening, reading or the digest fails.
     */
    public static String fileMd5(String path, int buffer) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);

            byte[] buffers = new byte[buffer];

            MessageDigest digester = MessageDigest.getInstance("MD5");
            int length = -1;
            while ((length = in.read(buffers)) != -1) {
                digester.update(buffers, 0, length);
            }

            byte[] bytes = digester.digest();
            value = bytesToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fileStreamClose(in);
        }
        return value;
    }

    /**
     * Each byte becomes two hex digits, with a leading zero below 16, e.g. 0x0A gives 0a and 0xFF
     * gives ff; null gives an empty string.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            int value = (aByte & 0xFF);
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    public static void fileStreamClose(FileInputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Formats with the default locale, so grouping and the decimal sign follow it; at most digit
     * fraction digits are kept, e.g. 3.14159f with 2 gives 3.14 where the point is the decimal
     * sign.
     */
    public static String floatToString(float value, int digit) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(digit);
        return nf.format(value);
    }
    /**
     * 保存图片到SD卡，返回图片路径
     */
    public static String saveBitmap(Bitmap b, String strFileName) {
        File f;
        FileOutputStream fOut = null;
        String path = FileUtil.getSdCard() + "/garnetro" + "/" + "pics" + "/";
        try {
            f = new File(path + strFileName + ".jpg");
            // 如果图像还不存在，创建一个新图像并写入内容
            if (f.exists() == false) {
                // The pics folder is created on first save; an existing file with the same name is
                // overwritten.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // 创建指向该图像的输出（writer）
            fOut = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the file could not be created or written.
            return null;
        } finally {
            // Closes the stream also when compress or flush throws.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return f.getAbsolutePath();
    }
    /**
     * 格式化数字
     */
    public static String convertNum(int num){
       String numStr = String.valueOf(num);
        if (num >= 10000){
            numStr = (num/10000) + "." + (num%10000 / 1000) + "万";
        }
        return numStr;
    }

    /**
     * 0 means not yet computed; getPlayerHeight sets it only when the height is MATCH_PARENT.
     */
    protected static int mPlayerLayoutWidth;

    /**
     * Computes the width through getPlayerHeight if needed; if that leaves it at 0, MATCH_PARENT
     * is cached, and once the value is non-zero it is never recomputed.
     */
    public static int getPlayerWidth() {
        if (mPlayerLayoutWidth == 0) {
            getPlayerHeight();
        }
        if (mPlayerLayoutWidth == 0) {
            mPlayerLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return mPlayerLayoutWidth;
    }

    /**
     * Example: on a 1080 by 2400 screen, 1080 * 16 / 9 = 1920 is below 2400, so the height is
     * MATCH_PARENT and the width becomes 2400 * 9 / 16 = 1350; on 1080 by 1800 the height is 1920
     * and the width is left alone.
     */
    public static int getPlayerHeight() {
        int videoPlayerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        Context context = ContextHolder.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 按9:16的竖屏比例计算播放器高度，屏幕更高时改为限制宽度
        videoPlayerHeight = dm.widthPixels * 16 / 9;
        if (dm.heightPixels > videoPlayerHeight) {
            videoPlayerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (videoPlayerHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            mPlayerLayoutWidth = (context.getResources().getDisplayMetrics().heightPixels * 9) / 16;
        }
        return videoPlayerHeight;
    }

}
