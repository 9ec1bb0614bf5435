/*
 * Singleton that posts an ActivityEvent to the default EventManager, carrying true and the
 * activity's class name.
 */
package cn.v6.garnetro.v6library;

import android.app.Activity;

import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;

/**
 * 通知当前显示的页面
 */
public class ActivityEventManager {

    /**
     * Created as soon as the class loads, so getInstance needs no locking.
     */
    private static final ActivityEventManager INSTANCE = new ActivityEventManager();

    private ActivityEventManager() {
    }

    public static ActivityEventManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null activity posts nothing.
     */
    public void sendCurrentActivityEvent(Activity activity) {
        if (activity != null) {
            EventManager.getDefault().post(new ActivityEvent(true, activity.getClass().getName()));
        }
    }
}
