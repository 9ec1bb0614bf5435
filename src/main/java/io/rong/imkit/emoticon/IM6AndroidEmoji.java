/*
 * Keeps a fixed table of 41 code points; an index into it gives the character as a String, or as a
 * Drawable that draws that character with the system font at 24dp. Every index must lie in 0..40.
 */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 私信输入栏表情页的表情: Unicode 表情字符, 按序号取字符或画出它的图
 */
public class IM6AndroidEmoji {

    /**
     * Values above 0xFFFF need two chars, which Character.toChars produces: index 0 yields a
     * String of length 2, and index 40 yields one of length 1.
     */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F613, 0x1F614, 0x1F618, 0x1F61A, 0x1F61C, 0x1F61D,
            0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F625, 0x1F628, 0x1F62D, 0x1F631, 0x1F633, 0x1F634,
            0x1F637, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F389, 0x1F381, 0x1F339, 0x1F494,
            0x2764
    };

    public static int getEmojiSize() {
        return CODE_POINTS.length;
    }

    public static String getEmojiValue(Context context, int index) {
        return new String(Character.toChars(CODE_POINTS[index]));
    }

    public static Drawable getEmojiDrawable(Context context, int index) {
        return new EmojiDrawable(getEmojiValue(context, index),
                context.getResources().getDisplayMetrics().density * 24);
    }

    /**
     * 用系统字体画出的一个表情字符
     */
    private static class EmojiDrawable extends Drawable {

        private final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        EmojiDrawable(String emoji, float size) {
            this.emoji = emoji;
            // Truncated for the intrinsic size, so a 31.92px box becomes 31.
            this.size = (int) size;
            // The text is 80% of the box size, so density 3 gives a 72px box and 57.6px text.
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Ascent is negative, so this puts the baseline below the center by half the glyph
            // height: ascent -50 and descent 14 give a baseline 18px below center.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(emoji, bounds.exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, since the glyph leaves parts of the bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
