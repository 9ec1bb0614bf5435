/*
 * Adds nothing to SofaCrownHeadView; both constructors pass straight through, so layouts can use
 * this class name for the same view.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.v6.garnetro.widgets.SofaCrownHeadView;

/**
 * 底部栏的沙发入口在 phone_full_screen_bottom 里的名字：与 SofaCrownHeadView 是同一个视图。
 */
public class SofaHeadSwitchView extends SofaCrownHeadView {

    public SofaHeadSwitchView(Context context) {
        this(context, null);
    }

    public SofaHeadSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
