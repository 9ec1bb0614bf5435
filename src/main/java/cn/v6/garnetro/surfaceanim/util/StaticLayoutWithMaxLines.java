/*
 * Builds a StaticLayout through StaticLayout.Builder from the argument list of the older
 * StaticLayout constructor. It adds a line limit; text past that limit is ellipsized at
 * ellipsizedWidth.
 */
package cn.v6.garnetro.surfaceanim.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 限制行数、超出部分以省略号结尾的 StaticLayout
 */
public class StaticLayoutWithMaxLines {

	public static StaticLayout create(CharSequence source, int bufStart, int bufEnd, TextPaint paint, int outerWidth,
									  Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
									  TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines) {
		return StaticLayout.Builder.obtain(source, bufStart, bufEnd, paint, outerWidth)
				.setAlignment(align)
				.setLineSpacing(spacingAdd, spacingMult)
				.setIncludePad(includePad)
				.setEllipsize(ellipsize)
				.setEllipsizedWidth(ellipsizedWidth)
				.setMaxLines(maxLines)
				.build();
	}
}
