package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 房间里可移动、可缩放的播放器容器。
 */
public class ChangableFrameLayout extends FrameLayout {

    public ChangableFrameLayout(Context context) {
        this(context, null);
    }

    public ChangableFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
