package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 快捷送礼的连送数量。
 */
public class QuickSendGiftNumView extends FrameLayout {

    public QuickSendGiftNumView(Context context) {
        this(context, null);
    }

    public QuickSendGiftNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
