package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 房间底部栏的快捷送礼入口。
 */
public class QuickGiftGroupView extends LinearLayout {

    public QuickGiftGroupView(Context context) {
        this(context, null);
    }

    public QuickGiftGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
