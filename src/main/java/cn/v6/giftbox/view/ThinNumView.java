/*
 * Centred white count text in a light sans-serif face; setNum writes the text and getGiftNum reads
 * it.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 细体的送礼数量
 */
public class ThinNumView extends AppCompatTextView {

    public ThinNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public void setNum(String num) {
        setText(num);
    }

    /**
     * Returns whatever text is on screen now, including text set through setText rather than
     * setNum.
     */
    public String getGiftNum() {
        return getText().toString();
    }
}
