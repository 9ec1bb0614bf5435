/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application, and
 * answers questions about foreground state, the top activity and running processes or services.
 * The activity queries only reflect anything after register has run. ACTIVITIES holds live
 * activities ordered by last resume, and sStartedCount counts activities that are started but not
 * yet stopped. When that count goes from 0 to 1, ToAppForegroundEvent is posted through
 * EventManager; when it goes from 1 to 0, ToAppBackgroundEvent is posted. The list is guarded by
 * its own monitor, and the process and service checks query ActivityManager through
 * ContextHolder's context.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;

/**
 * 应用的页面与服务：记录已创建、在前台的 Activity（ContextHolder.init 时开始记录）；
 * 第一个页面显示时发出 ToAppForegroundEvent，最后一个页面不再显示时发出 ToAppBackgroundEvent
 */
public class ActivityManagerUtils {

    /**
     * The last element is the most recently resumed or created activity that has not been
     * destroyed.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static int sStartedCount;
    private static Application sApplication;

    private ActivityManagerUtils() {
    }

    /**
     * 开始记录页面的创建、显示与销毁
     */
    public static synchronized void register(Application application) {
        // Registering the same Application again returns early, so callbacks are not added twice
        // and the state is not reset.
        if (sApplication == application) {
            return;
        }
        // 新的应用实例还没有页面
        sApplication = application;
        sStartedCount = 0;
        synchronized (ACTIVITIES) {
            ACTIVITIES.clear();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the start that lifts the count from 0 to 1 posts the event. When moving
                // from A to B, B starts before A stops, so the count goes 1, 2, 1 and no event
                // fires.
                if (++sStartedCount == 1) {
                    EventManager.getDefault().nodifyObservers(new ToAppForegroundEvent(), null);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ACTIVITIES) {
                    // Remove then add keeps a single entry per activity and moves it to the end,
                    // which getTopActivity reads.
                    ACTIVITIES.remove(activity);
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The positive check keeps the count from going below zero, for example on a stop
                // whose start came before register. Only reaching 0 posts the background event.
                if (sStartedCount > 0 && --sStartedCount == 0) {
                    EventManager.getDefault().nodifyObservers(new ToAppBackgroundEvent(), null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    // Entries leave only on destroy, so stopped activities still make isAppExist
                    // true.
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /**
     * 有页面在前台
     */
    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    /**
     * 还有未销毁的页面
     */
    public static boolean isAppExist() {
        synchronized (ACTIVITIES) {
            return !ACTIVITIES.isEmpty();
        }
    }

    /**
     * 最近显示的页面的类名，没有时为空串
     */
    public static String getTopActivity() {
        synchronized (ACTIVITIES) {
            // The last entry can also be an activity that was created but not yet resumed, since
            // onActivityCreated appends too.
            return ACTIVITIES.isEmpty() ? "" : ACTIVITIES.get(ACTIVITIES.size() - 1).getClass().getName();
        }
    }

    /**
     * 关闭所有页面
     */
    public static void finishAll() {
        List<Activity> activities;
        synchronized (ACTIVITIES) {
            // Copies under the lock so that removals from onActivityDestroyed, which follow the
            // finish calls, never change the list being iterated.
            activities = new ArrayList<>(ACTIVITIES);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 本应用的某个进程是否在运行
     */
    public static boolean isProessRunning(String processName) {
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the full process name or the part after a colon; for example, push matches
            // pkg:push.
            if (info.processName.equals(processName) || info.processName.endsWith(":" + processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本应用的某个服务是否在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceWorked(String serviceName) {
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list. On recent Android versions this deprecated
        // call returns only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name exactly, so a simple name without the package never
            // matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
