/*
 * A SwipeRefreshLayout whose refresh spinner is given one color resource in each shown
 * constructor.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.R;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    public MultiSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        initColorScheme();
    }

    public MultiSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColorScheme();
    }

    /**
     * Passing a single resource makes the spinner cycle through just that one color.
     */
    public final void initColorScheme() {
        setColorSchemeResources(R.color.color_ff4c3f);
    }
}
