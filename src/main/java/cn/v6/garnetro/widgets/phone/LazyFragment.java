/*
 * Subclasses get a no-argument onVisible hook that fires only when the page becomes visible to the
 * user, and setCurrentPage records the home category page for statistics.
 */
package cn.v6.garnetro.widgets.phone;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

/**
 * 在分页中按需加载的页面：页面显示给用户时 onVisible，不再显示时 onInVisible
 */
public abstract class LazyFragment extends BaseFragment {

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        // Only the shown case reaches the abstract hook; hiding stops at the base class.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * 统计：当前页为大厅所在的首页分类页
     */
    public void setCurrentPage() {
        StatisticValue.getInstance().setCurrentPage(StatisticValue.getInstance().getHomeTypePage());
    }

    /**
     * 页面显示给用户
     */
    public abstract void onVisible();
}
