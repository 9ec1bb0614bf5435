package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for MagicIndicator's UIUtil, written for this program.
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }

    /**
     * Bounds of what a title shows, in its parent's coordinates: for a text title the centred
     * text, else the whole view.
     */
    public static Rect contentBounds(View view) {
        Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            int textWidth = TextUtils.isEmpty(text) ? 0
                    : (int) Math.ceil(textView.getPaint().measureText(text, 0, text.length()));
            int textHeight = (int) Math.ceil(textView.getPaint().getFontMetrics().descent
                    - textView.getPaint().getFontMetrics().ascent);
            textWidth = Math.min(textWidth, bounds.width());
            textHeight = Math.min(textHeight, bounds.height());
            int centerX = bounds.left + (textView.getPaddingLeft() + view.getWidth() - textView.getPaddingRight()) / 2;
            int centerY = bounds.centerY();
            bounds.set(centerX - textWidth / 2, centerY - textHeight / 2,
                    centerX + textWidth - textWidth / 2, centerY + textHeight - textHeight / 2);
        }
        return bounds;
    }
}
