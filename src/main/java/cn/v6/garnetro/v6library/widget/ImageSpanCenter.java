/*
 * Draws an image span centred on the line's text instead of sitting on the baseline. getSize
 * widens the line's font metrics evenly when the image is taller than the text, and draw shifts
 * the image so its middle meets the middle of the text.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image span drawn centred on the line's text instead of on its baseline.
 */
public class ImageSpanCenter extends ImageSpan {

    public ImageSpanCenter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ImageSpanCenter(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            // A taller image grows the line evenly above and below the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // Example: with text ascent -30 and descent 8, textHeight is 38; a 50 px image gives
            // extra 12, so the line grows to ascent -36 and descent 14. An odd extra of 13 puts 6
            // above and 7 below.
            int textHeight = textFm.descent - textFm.ascent;
            int extra = Math.max(0, height - textHeight);
            fm.ascent = textFm.ascent - extra / 2;
            fm.descent = textFm.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width the span takes is the right edge of the drawable's bounds.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (ascent + descent) / 2 is the text's middle, measured from the baseline y. With ascent
        // -30, descent 8 and a 50 px image, transY is y - 11 - 25 = y - 36, so the image's centre
        // sits 11 px above the baseline.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
