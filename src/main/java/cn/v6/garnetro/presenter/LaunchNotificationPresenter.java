/*
 * Keeps one process-wide, lazily created presenter that holds the pages registered for
 * launch-reminder results. getInstance uses double-checked locking on the class. onDestroy empties
 * the list and drops the instance, so the next getInstance call builds a fresh, empty one.
 */
package cn.v6.garnetro.presenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.view.interfaces.LaunchNotificationViewable;

/**
 * 开播提醒: 全应用一份, 关心提醒结果的页面在这里登记; 房间关闭时 onDestroy 放掉所有登记的页面
 */
public class LaunchNotificationPresenter {

    /**
     * Volatile, so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile LaunchNotificationPresenter instance;

    private final List<LaunchNotificationViewable> viewables = new CopyOnWriteArrayList<>();

    private LaunchNotificationPresenter() {
    }

    public static LaunchNotificationPresenter getInstance() {
        if (instance == null) {
            synchronized (LaunchNotificationPresenter.class) {
                if (instance == null) {
                    instance = new LaunchNotificationPresenter();
                }
            }
        }
        return instance;
    }

    public void register(LaunchNotificationViewable viewable) {
        // Null is ignored, and the contains check keeps each page in the list at most once.
        if (viewable != null && !viewables.contains(viewable)) {
            viewables.add(viewable);
        }
    }

    public void unregister(LaunchNotificationViewable viewable) {
        viewables.remove(viewable);
    }

    public void onDestroy() {
        viewables.clear();
        synchronized (LaunchNotificationPresenter.class) {
            instance = null;
        }
    }
}
