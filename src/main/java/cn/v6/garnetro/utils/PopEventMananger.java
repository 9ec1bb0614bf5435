/*
 * Eagerly created singleton that orders the lobby overlays. showFloatingLayer records the end of
 * the pop-event request and keeps its bean. displayBottomFloat marks the page as loaded and shows
 * the kept bean through the weakly held view. Whichever of the two runs second makes the float
 * appear. release clears the bean and view, but no flag is reset in this class.
 */
package cn.v6.garnetro.utils;

import java.lang.ref.WeakReference;

import cn.v6.garnetro.v6library.bean.EventBean;

/**
 * 大厅浮层的先后：启动后先等手机明星状态和弹出活动的请求，页面列表加载完后才显示底部浮窗（活动入口）。
 * 显示底部浮窗的视图登记在这里
 */
public class PopEventMananger {

    /**
     * 显示底部浮窗的视图
     */
    public interface BottomFloatView {
        void showBottomFloat(EventBean bean);

        void refreshData();
    }

    private static final PopEventMananger instance = new PopEventMananger();

    private boolean requestStarDone;
    private boolean hasMobileStar;
    private boolean requestEventDone;
    private boolean hasPopEvent;
    private boolean pageLoadDone;
    private EventBean bottomBean;
    /**
     * Weak, so a registered view is not kept alive by the singleton.
     */
    private WeakReference<BottomFloatView> bottomFloatView;

    public static PopEventMananger getInstance() {
        return instance;
    }

    public void setRequestStarDone() {
        requestStarDone = true;
    }

    public boolean isRequestStarDone() {
        return requestStarDone;
    }

    public void setHasMobileStar(boolean hasMobileStar) {
        this.hasMobileStar = hasMobileStar;
    }

    public boolean isHasMobileStar() {
        return hasMobileStar;
    }

    /**
     * 手机明星状态与弹出活动都问过了
     */
    public boolean isRequestEventDone() {
        // Example: the event request done but the star request not yet done returns false.
        return requestEventDone && requestStarDone;
    }

    public boolean isHasPopEvent() {
        return hasPopEvent;
    }

    public void setPageLoadDone() {
        pageLoadDone = true;
    }

    public EventBean getBottomBean() {
        return bottomBean;
    }

    public void setBottomBean(EventBean bottomBean) {
        this.bottomBean = bottomBean;
    }

    public void setBottomFloatView(BottomFloatView view) {
        bottomFloatView = view == null ? null : new WeakReference<>(view);
    }

    /**
     * 弹出活动的请求结束：bean 为要弹出的活动（没有时为 null）；页面已加载完就显示底部浮窗
     */
    public void showFloatingLayer(EventBean bean) {
        requestEventDone = true;
        // A null bean keeps any bean set earlier through setBottomBean.
        if (bean != null) {
            hasPopEvent = true;
            bottomBean = bean;
        }
        if (pageLoadDone) {
            displayBottomFloat();
        }
    }

    public void displayBottomFloat() {
        // Marking the page loaded here lets a later showFloatingLayer display at once.
        pageLoadDone = true;
        BottomFloatView view = bottomFloatView == null ? null : bottomFloatView.get();
        // With no bean or no live view nothing is shown, and nothing retries later.
        if (bottomBean != null && view != null) {
            view.showBottomFloat(bottomBean);
        }
    }

    /**
     * 账号变了：底部浮窗按当前账号重新加载
     */
    public void refreshBottomFloat() {
        BottomFloatView view = bottomFloatView == null ? null : bottomFloatView.get();
        if (view != null) {
            view.refreshData();
        }
    }

    /**
     * 离开大厅：已显示过的浮窗不再显示，显示它的视图不再持有
     */
    public void release() {
        // The flags stay set, so after release only a new bean and a newly set view show the float
        // again.
        bottomBean = null;
        bottomFloatView = null;
    }
}
