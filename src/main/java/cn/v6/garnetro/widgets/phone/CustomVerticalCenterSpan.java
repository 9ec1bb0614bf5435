/*
 * A replacement span that draws its text at its own dp size and moves the baseline so the text's
 * vertical centre matches the centre of the line. getSize and draw both build a paint through
 * createTextPaint, so the measured width matches the drawn text. The font metrics argument is left
 * unchanged, so the line height comes from the surrounding text.
 */
package cn.v6.garnetro.widgets.phone;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 垂直居中标记
 *
 */
public class CustomVerticalCenterSpan extends ReplacementSpan {
        /** 文字大小字体 */
        private int textSize;

        public CustomVerticalCenterSpan(int textSize) {
            this.textSize=textSize;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            CharSequence s = text.subSequence(start, end);
            // 返回文字的宽度
            return (int) createTextPaint(paint).measureText(s.toString());
        }

        private TextPaint createTextPaint(Paint paint) {
            // 设置字体大小
            TextPaint mTextPaint = new TextPaint(paint);
            // The stored size is in dp and is converted on each call; the incoming paint is
            // copied, so the caller's paint keeps its size.
            mTextPaint.setTextSize(DensityUtil.dip2px(textSize));
            return mTextPaint;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            CharSequence s = text.subSequence(start, end);
            // 重新绘制文本大小
            Paint p = createTextPaint(paint);
            Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
            String str = s.toString();
            // y, 为文本的基线坐标，bottom为控件底部的坐标，top为控件顶部的坐标
            int txtCenterY = (fontMetricsInt.ascent + fontMetricsInt.descent + y + y) / 2;
            int paddingCenterY = (bottom + top) / 2;
            y -= (txtCenterY - paddingCenterY);
            canvas.drawText(str, x, y, p);// 重新绘制字符串
        }

}
