/*
 * Tracks app activities and subscribed fragments and activities, and forwards their lifecycle
 * events to AdPageController as ad page events. The static entry points all work through one
 * lazily created singleton. registerActivityLifeCycle installs Application callbacks that push
 * matching activities onto a stack; when the last one is destroyed, release clears the state and
 * resets hasInit, so init must run again. The subscribe overloads attach a LifecycleObserver under
 * the key "class name + hashCode". The same key indexes readyStates, so ready and noReady decide
 * whether resume, start, pause and stop are forwarded. onVisible looks up the stored observer and
 * replays its resume or pause callback by reflection.
 */
package cn.v6.garnetro.ads.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.ads.data.convert.RequestAdsSocketDataConverter;
import cn.v6.garnetro.ads.event.annotation.SubscribeAnnProcessor;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class AdSystem {

    public static final String TAG = "AdSystem";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object to another thread.
     */
    public volatile static AdSystem instance;
    /**
     * Set to true only after initInternal returns, and set back to false by resetState, which lets
     * init run again after a release.
     */
    public static boolean hasInit = false;
    /**
     * Keyed by class name concatenated with hashCode, e.g. a.b.HomeFragment with hashCode 12345
     * gives "a.b.HomeFragment12345". Fragment and activity observers share this map, and
     * readyStates uses the same keys.
     */
    public HashMap<String, LifecycleObserver> observers = new HashMap<>();
    /**
     * Holds only activities whose component class name contains "cn.v6" and is not blacklisted;
     * when it empties, release is triggered.
     */
    public  /*activity栈*/ Stack<Activity> activityStack = new Stack<>();
    /**
     * Added in a fragment observer's onResume only while getUserVisibleHint is true, and removed
     * in its onPause.
     */
    public /*fragment已订阅广播*/ ArrayList<Fragment> subscribedFragments = new ArrayList<>();
    /**
     * Added in an activity observer's onResume and removed in its onPause; resetState does not
     * clear this list.
     */
    public /*activity已订阅广播*/ ArrayList<FragmentActivity> subscribedActivities = new ArrayList<>();
    /**
     * Written at subscribe time and by ready/noReady, read by every observer callback; only an
     * explicit true lets an event through to AdPageController.
     */
    public Map<String, Boolean> readyStates = new HashMap<>();/*页面ready状态，未记录时视为false*/
    public Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Compared by exact full class name, so subclasses or similar names are not excluded.
     */
    public ArrayList<String> blacklist = new ArrayList<>();/*组件黑名单*/

    public static String getTag() {
        return TAG;
    }

    public static void onSocketResponse(TcpResponse response) {
    }

    /**
     * Each call builds a new callbacks object, overwrites activityCallbacks with it and registers
     * it with the application.
     */
    public static void registerActivityLifeCycle(@NonNull Application context) {
        getInstance().registerLifecycleCallbacks(context);
    }

    public static void init() {
        LogUtils.wToFile(TAG + " : AdSystem init hasInit = " + hasInit);
        // Repeated calls are no-ops until release resets hasInit through resetState.
        if (hasInit) {
            return;
        }

        getInstance().initInternal();

        hasInit = true;
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static void getActivitiesHttpData(String from) {
        // Both flags passed to the controller are false here.
        AdPageController.getInstance().fetchActivitiesHttpData(false, false);
    }

    /**
     * CheckResult is suppressed because the subscription returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public static void getActivitiesSocketData(String from, String subTitle, String init) {
        LogUtils.dToFile(
                TAG,
                "getActivitiesSocketData rUid = " + from + "; typeId = " + subTitle + "; init = " + init);
        // The command is built from the three strings; each response goes to onSocketResponse and
        // each error is only printed.
        TcpPipeBus.getInstance()
                .sendTcpCmd(
                        new RequestAdsSocketDataConverter(from,subTitle,init))
                .subscribe(tcpResponse -> AdSystem.onSocketResponse(tcpResponse),
                        throwable -> throwable.printStackTrace());
    }


    public static void noReady(Fragment host) {
        // After this, the observer callbacks for this fragment stop forwarding resume, start,
        // pause and stop until ready is called.
        getInstance().readyStates.put(host.getClass().getName() + host.hashCode(), false);
        AdPageController.getInstance().onPageNotReady(host.getClass(), host.hashCode(), "page_no_ready");
    }

    public static void ready(Fragment host) {
        // Sets the key used by the observer callbacks to true and notifies the controller at once,
        // without waiting for the next resume.
        getInstance().readyStates.put(host.getClass().getName() + host.hashCode(), true);
        AdPageController.getInstance().onPageReady(host.getClass(), host.hashCode());
    }

    /**
     * 释放AdSystem资源
     */
    public static void release() {
        LogUtils.wToFile(TAG + " : AdSystem release");
        getInstance().resetState();
    }

    /**
     * 取消订阅fragment页面广播（外部接口）
     *
     * @param fragment 需要取消订阅的fragment
     */
    public static void cancelSubscribeFromOut(Fragment fragment) {
        // Detaches the observer, then reports pause and destroy so the controller treats the page
        // as ended. subscribedFragments and readyStates keep their entries.
        getInstance().removeFragmentObserver(fragment);
        AdPageController.getInstance().onPagePause(fragment.getClass(), fragment.hashCode());
        AdPageController.getInstance().onPageDestroy(fragment.getClass(), fragment.hashCode());
    }

    /***
     * 订阅fragment生命周期，并指定targetAreaType
     */
    public static void subscribe(Fragment target, int pageId) {
        // The int here becomes targetAreaType with pageType 0; the (int, Fragment) overload below
        // swaps which field the int fills.
        getInstance().subscribeFragment(target, true, pageId, 0);
    }

    /***
     * 订阅fragment生命周期，并指定pageType
     */
    public static void subscribe(int pageType, Fragment target) {
        getInstance().subscribeFragment(target, true, 0, pageType);
    }

    /**
     * 订阅fragment生命周期
     */
    public static void subscribe(Fragment target) {
        getInstance().subscribeFragment(target, true, 0, 0);
    }

    /***
     * 订阅fragment生命周期
     */
    public static void subscribe(Fragment target, boolean ready) {
        // With ready false, the page is registered with the controller on create, but other events
        // are held back until ready is called.
        getInstance().subscribeFragment(target, ready, 0, 0);
    }

    /**
     * 订阅fragmentActivity生命周期
     */
    public static void subscribe(FragmentActivity target, int pageType) {
        // Activities always subscribe as ready and carry no targetAreaType.
        getInstance().subscribeActivity(target, pageType, true);
    }

    /**
     * Static helpers so the anonymous observers can detach themselves through the owning instance
     * in their onDestroy.
     */
    public static void dropFragmentObserver(AdSystem inst, Fragment fragment) {
        inst.removeFragmentObserver(fragment);
    }

    public static void dropActivityObserver(AdSystem inst, FragmentActivity target) {
        inst.removeActivityObserver(target);
    }

    public static AdSystem getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdSystem.class) {
                if (instance == null) {
                    instance = new AdSystem();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor only fills blacklist; any instance created directly does not replace the
     * singleton.
     */
    public AdSystem() {
        /*以下组件放在排除黑名单中*/
        blacklist.add("cn.v6.garnetro.wxapi.WXPayEntryActivity");
        blacklist.add("cn.v6.push.PushActivity");
        blacklist.add("cn.v6.garnetro.ui.phone.V6PayActivity");
    }

    /**
     * 获取订阅的fragment
     *
     * @param cls
     * @param hashCode
     */
    public Fragment getSubscribeFragment(@NonNull Class<?> cls, int hashCode) {
        LogUtils.wToFile(TAG + " getSubscribeFragment : " + subscribedFragments);

        // Matches the exact runtime class, not subclasses, and only finds fragments that are
        // currently between a visible resume and a pause.
        for (Fragment fragment : subscribedFragments) {
            if (fragment.getClass() == cls && fragment.hashCode() == hashCode) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * 获取订阅的activity
     *
     * @param cls
     * @param hashCode
     */
    public FragmentActivity getSubscribeActivity(@NonNull Class<?> cls, int hashCode) {
        LogUtils.wToFile(TAG + " getSubscribeActivity : " + subscribedActivities);
        // Finds only activities currently between their observer's onResume and onPause.
        for (FragmentActivity activity : subscribedActivities) {
            if (activity.getClass() == cls && activity.hashCode() == hashCode) {
                return activity;
            }
        }

        return null;
    }

    /**
     * 获取已订阅页面的信息
     */
    public SubscribePageInfo getSubscribePageInfo(Class<?> cls, int hashCode) {
        return AdPageController.getInstance().getSubscribePageInfo(cls, hashCode);
    }

    /**
     * 获取栈顶的activity
     */
    public Activity getTopActivity() {
        // The top is the most recently created tracked activity that is still alive, because
        // entries are pushed on create and removed from any position on destroy.
        if (activityStack.size() > 0) {
            return activityStack.peek();
        }
        return null;
    }

    public void initData() {
        LogUtils.wToFile(TAG + " : initData");
        AdPageController.getInstance().initData();
    }

    /**
     * 移除固定的页面事件
     *
     * @param data
     */
    public void removePageEvent(@NonNull ActivitiesBean data) {
        AdPageController.getInstance().removePageEvent(data);
    }

    public final void removeFragmentObserver(Fragment target) {
        // No-op when the fragment was never subscribed. readyStates and subscribedFragments are
        // not touched.
        Class<? extends Fragment> cls = target.getClass();
        LifecycleObserver observer = observers.get(cls.getName() + target.hashCode());
        if (observer != null) {
            target.getLifecycle().removeObserver(observer);
            observers.remove(cls.getName() + target.hashCode());
        }
    }

    public final void removeActivityObserver(FragmentActivity target) {
        // Same removal as for fragments, using the shared observers map.
        Class<? extends FragmentActivity> cls = target.getClass();
        LifecycleObserver observer = observers.get(cls.getName() + target.hashCode());
        if (observer != null) {
            target.getLifecycle().removeObserver(observer);
            observers.remove(cls.getName() + target.hashCode());
        }
    }

    public final void initInternal() {
        LogUtils.wToFile(TAG + " : this = " + this);
        AdPageController.getInstance().init();
    }

    public final void registerLifecycleCallbacks(Application application) {
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                // Activities outside the "cn.v6" match or in blacklist are never pushed, so they
                // cannot keep the system alive or trigger release.
                if (isMatchedActivity(activity) && !isInBlacklist(activity)) {
                    LogUtils.d(TAG, "matched activity!!!");
                    activityStack.push(activity);
                }

                LogUtils.wToFile(TAG + " : " + activity + " onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {

                LogUtils.wToFile(TAG + " : " + activity + " onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {

                LogUtils.wToFile(TAG + " : " + activity + " onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {

                LogUtils.wToFile(TAG + " : " + activity + " onActivityPaused");
                // Runs for every activity, without the match or blacklist filter; the index
                // computed from the activity class is passed to the controller.
                int index = SubscribeAnnProcessor.proceedActivitiesPause(activity.getClass());
                AdPageController.getInstance().onActivitiesPause(index);
            }

            @Override
            public void onActivityStopped(Activity activity) {

                LogUtils.wToFile(TAG + " : " + activity + " onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                LogUtils.wToFile(TAG + " : " + activity + " onActivityDestroyed");
                // Only activities that were pushed are removed. For example, with a stack of Main
                // and Detail, destroying Detail leaves size 1, and destroying Main then leaves 0,
                // which calls release.
                if (isMatchedActivity(activity) && !isInBlacklist(activity)) {
                    activityStack.remove(activity);
                    LogUtils.wToFile(TAG + " : activityStack size = " + activityStack.size() + " onActivityDestroyed");
                    if (activityStack.size() == 0) {
                        AdSystem.release();
                    }
                }
            }

            public final boolean isMatchedActivity(Activity activity) {
                if (activity != null) {
                    // Substring match, so any class name containing "cn.v6" anywhere qualifies.
                    String className = activity.getComponentName().getClassName();
                    LogUtils.d(TAG, "isMatchedActivity" + "   className = " + className);
                    return className.contains("cn.v6");
                } else {
                    return false;
                }
            }

            public final boolean isInBlacklist(Activity activity) {
                if (activity != null) {
                    boolean inList = blacklist.contains(activity.getComponentName().getClassName());
                    LogUtils.d(TAG, activity + " : " + (inList ? "在":"不在") + "黑名单中");
                    return inList;
                } else {
                    return false;
                }
            }
        };
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * Clears the observers map without detaching observers from their lifecycles. activityStack,
     * subscribedActivities and blacklist are kept, and hasInit goes back to false.
     */
    public final void resetState() {
        observers.clear();
        subscribedFragments.clear();
        readyStates.clear();
        AdPageController.getInstance().release();
        hasInit = false;
    }

    public final void subscribeFragment(final Fragment target, boolean isReady, final int targetAreaType, final int pageType) {
        final Class<? extends Fragment> clazz = target.getClass();

        // Written on every call, even when an observer for this key already exists, so subscribing
        // again updates the ready flag.
        readyStates.put(clazz.getName() + target.hashCode(), isReady);
        // 回调方法需为public，onVisible通过getMethods()反射调用
        LifecycleObserver observer = new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {

                LogUtils.wToFile(TAG + " : " + target + " fragment lifecycle observer : onCreate");
                // Registers the page with both ids, before any ready or pause event for this page
                // reaches the controller.
                AdPageController.getInstance().subscribePage(clazz, target.hashCode(), pageType, targetAreaType);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {

                LogUtils.wToFile(TAG + " : " + target + " fragment lifecycle observer : onResume visible = " + target.getUserVisibleHint());

                // A fragment resumed while hidden is neither listed nor reported; a later
                // onVisible(true) replays this method, and this check runs again then.
                if (target.getUserVisibleHint()) {
                    if (!subscribedFragments.contains(target)) {
                        subscribedFragments.add(target);
                    }

                    Boolean state;
                    if (readyStates != null) {
                        state = readyStates.get(clazz.getName() + target.hashCode());
                        // A missing entry counts as not ready.
                        if (state != null && state) {
                            LogUtils.d(TAG, " AdSystem is ready !");
                            AdPageController.getInstance().onPageReady(clazz, target.hashCode());
                        }
                    }

                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {

                LogUtils.d(TAG, target + " fragment lifecycle observer : onStart");
                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPageStart();
                    }
                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {

                LogUtils.wToFile(TAG + " : " + target + " fragment lifecycle observer : onPause");
                // Removed whatever the ready state is, so getSubscribeFragment stops finding the
                // fragment once it pauses.
                subscribedFragments.remove(target);
                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPagePause(clazz, target.hashCode());
                    }

                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {

                LogUtils.wToFile(TAG + " : " + target + " fragment lifecycle observer : onStop");
                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPageStop();
                    }

                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {

                LogUtils.wToFile(TAG + " : " + target + " fragment lifecycle observer : onDestroy");
                // The observer is detached before the controller is told; the readyStates entry
                // for this key is left in place.
                dropFragmentObserver(AdSystem.this, target);
                AdPageController.getInstance().onPageDestroy(clazz, target.hashCode());
            }
        };

        // When the key already exists, the observer just built is discarded, so a second subscribe
        // cannot attach a second set of callbacks.
        if (!observers.containsKey(clazz.getName() + target.hashCode())) {
            target.getLifecycle().addObserver(observer);
            observers.put(clazz.getName() + target.hashCode(), observer);
        }

    }

    public final void subscribeActivity(FragmentActivity target, int pageType, boolean isReady) {
        final Class<? extends FragmentActivity> clazz = target.getClass();

        readyStates.put(clazz.getName() + target.hashCode(), isReady);
        LifecycleObserver observer = new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {

                LogUtils.wToFile(TAG + " : " + target + " activity lifecycle observer : onCreate");
                // Activities always register with targetAreaType 0.
                AdPageController.getInstance().subscribePage(clazz, target.hashCode(), pageType, 0);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {

                LogUtils.wToFile(TAG + " : " + target + " activity lifecycle observer : onResume");
                // Unlike fragments, there is no visibility check; every resume lists the activity.
                if (!subscribedActivities.contains(target)) {
                    subscribedActivities.add(target);
                }

                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPageReady(clazz, target.hashCode());
                    }

                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {

                LogUtils.wToFile(TAG + " : " + target + " activity lifecycle observer : onPause");
                subscribedActivities.remove(target);
                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPagePause(clazz, target.hashCode());
                    }

                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {

                LogUtils.wToFile(TAG + " : " + target + " activity lifecycle observer : onStop");
                Boolean state;
                if (readyStates != null) {
                    state = readyStates.get(clazz.getName() + target.hashCode());
                    if (state != null && state) {
                        AdPageController.getInstance().onPageStop();
                    }

                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {

                LogUtils.wToFile(TAG + " : " + target + " activity lifecycle observer : onDestroy");
                dropActivityObserver(AdSystem.this, target);
                AdPageController.getInstance().onPageDestroy(clazz, target.hashCode());
            }
        };

        // As in subscribeFragment, the observer is registered only once per key.
        if (!observers.containsKey(clazz.getName() + target.hashCode())) {
            target.getLifecycle().addObserver(observer);
            observers.put(clazz.getName() + target.hashCode(), observer);
        }
    }

    public static void onVisible(boolean visible, Fragment fragment) {
        Class<? extends Fragment> clz = fragment.getClass();
        AdSystem inst = getInstance();
        LifecycleObserver observer = inst.observers.get(clz.getName() + fragment.hashCode());
        LogUtils.d(TAG, fragment + " onVisible : " + visible);
        // 已订阅的VISIBLE信号， 触发订阅时注册的相应生命周期回调
        if (null != observer) {
            // getMethods returns only public methods, which is why the observer callbacks are
            // declared public.
            Method[] ms = observer.getClass().getMethods();
            for (Method m : ms) {
                // 按生命周期注解与可见状态匹配
                OnLifecycleEvent event = m.getAnnotation(OnLifecycleEvent.class);
                if (null != event) {
                    try {
                        // Visible runs the ON_RESUME method and hidden runs the ON_PAUSE method,
                        // then the loop stops. For example, onVisible(true) invokes onResume,
                        // which checks getUserVisibleHint again, so nothing is listed if that hint
                        // is still false.
                        if ((visible && event.value() == Lifecycle.Event.ON_RESUME) || (!visible && event.value() == Lifecycle.Event.ON_PAUSE)) {
                            m.invoke(observer);
                            break;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
