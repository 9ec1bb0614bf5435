package cn.v6.garnetro.ui.fragment.hall;

/**
 * 大厅中可以"回到顶部"的列表页：底部热门按钮据此切换成回顶部按钮
 */
public interface HotBackTop {

    /**
     * 列表已滚离顶部，底部按钮显示回到顶部
     */
    boolean showBack();

    /**
     * 列表回到顶部
     */
    void backTop();
}
