/*
 * A refresh header that adds a second level. The layout decides when a pull has reached FLOOR_RATE
 * times the header height and then calls onTwoLevel, which passes the decision to the registered
 * listener. enableTwoLevel is only stored and reported through isEnableTwoLevel; onTwoLevel itself
 * does not check it.
 */
package com.smartrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smartrefreshlayout.api.RefreshHeader;
import com.smartrefreshlayout.api.RefreshLayout;

/**
 * 带 "二楼" 的头部: 打开二楼后, 下拉超过头部高度的 FLOOR_RATE 倍松手时交给 OnTwoLevelListener,
 * 而不是刷新
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {

    /**
     * 进入二楼需要的下拉距离, 头部高度的倍数
     */
    public static final float FLOOR_RATE = 1.9f;

    /**
     * On by default, so a new header allows the second level until setEnableTwoLevel(false).
     */
    private boolean enableTwoLevel = true;

    private OnTwoLevelListener onTwoLevelListener;

    public TwoLevelHeader(Context context) {
        super(context);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableTwoLevel(boolean enable) {
        enableTwoLevel = enable;
    }

    public boolean isEnableTwoLevel() {
        return enableTwoLevel;
    }

    public void setOnTwoLevelListener(OnTwoLevelListener listener) {
        onTwoLevelListener = listener;
    }

    /**
     * 下拉到二楼松手时由 SmartRefreshLayout 调用; 返回监听的结果, 没有监听时为 false
     */
    public boolean onTwoLevel(RefreshLayout layout) {
        // With no listener set this short-circuits to false and calls nothing.
        return onTwoLevelListener != null && onTwoLevelListener.onTwoLevel(layout);
    }

    /**
     * A true result keeps the layout on the second level, and false pulls it back.
     */
    public interface OnTwoLevelListener {
        /**
         * @return true 为停在二楼, false 为收回
         */
        boolean onTwoLevel(RefreshLayout refreshLayout);
    }
}
