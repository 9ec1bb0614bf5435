package cn.v6.garnetro.listener;

import androidx.annotation.Nullable;

/**
 * 房间里全屏 H5 层 (HFCommonWebViewFragment) 问房间页面的布局: 各区域的位置和高度 (像素).
 * 房间页面覆写它有的区域, 没有的区域答 null (0 个 int 的数组)
 */
public class HFWebViewFragmentCallbackImpl {

    /** 页面名 */
    @Nullable
    public String getPage() {
        return null;
    }

    @Nullable
    public Integer getRoomHeaderHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomMoreLiveButtonBottomHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomMoreLiveButtonTopHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomChatAreaTop() {
        return null;
    }

    /** 播放器区域的上下边 */
    public int[] getRoomPlayerTopAndBottom() {
        return new int[0];
    }

    @Nullable
    public Integer getRoomChartletOneBottom() {
        return null;
    }

    @Nullable
    public Integer getRoomChatAreaRight() {
        return null;
    }
}
