/*
 * Makes a ProgressBar that takes the platform's horizontal style.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * "我的"页的等级、头衔升级进度条(水平)
 */
public class UserInfoProgressBar extends ProgressBar {

    public UserInfoProgressBar(Context context, AttributeSet attrs) {
        // This default style attribute gives the horizontal bar even when the layout sets no
        // style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
