/*
 * Ties a notice-permission check to a host fragment. subscribe builds a processor, adds a
 * lifecycle observer to the fragment and observes the notice-event LiveData of a
 * NoticePermissionViewModel. When the fragment resumes while user-visible, or the host reports
 * visibility through onVisible, the processor checks whether notifications are enabled and asks
 * the view model for an event with a "1" or "0" grant flag. A returned event with a non-empty
 * address opens an H5 dialog fragment through ARouter, and the same observer is added to that
 * dialog's lifecycle.
 */
package cn.v6.garnetro.manager;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.notice.INoticePermissionEvent;
import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.garnetro.dialog.V6H5CommonDialogFragment;
import cn.v6.garnetro.v6library.bean.NoticePermissionEventBean;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.NoticePermissionViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知权限事件自动处理
 */
public class NoticePermissionEventAutoProcessor implements INoticePermissionEvent {

    public static final String TAG = "NoticePermissionEventAutoProcessor";

    /**
     * Set by observeNoticeEvent; checkNoticePermission dereferences it, so observeNoticeEvent must
     * have run before the first permission check.
     */
    public NoticePermissionViewModel viewModel;

    public Fragment fragment;
    /**
     * The latest H5 dialog opened by showH5Dialog; removeObservers sets it back to null.
     */
    public DialogFragment dialogFragment;
    /**
     * One anonymous observer, added to the fragment and to each dialog that showH5Dialog opens;
     * dispatchVisibility also invokes its annotated methods by reflection.
     */
    public LifecycleObserver lifecycleObserver;

    @Override
    public void onVisible() {
        if(fragment != null){
            dispatchVisibility(true,fragment);
        }
    }

    @Override
    public void onInVisible() {
        if(fragment != null){
            dispatchVisibility(false,fragment);
        }
    }

    /**
     * Makes a new processor on each call. The fragment is stored first because the observer
     * callbacks and the dialog code read it.
     */
    public static NoticePermissionEventAutoProcessor subscribe(Fragment fragment) {
        LogUtils.dToFile(TAG, "subscribe  " + fragment);

        NoticePermissionEventAutoProcessor noticePermissionEventServiceClient = new NoticePermissionEventAutoProcessor();
        noticePermissionEventServiceClient.fragment = fragment;
        noticePermissionEventServiceClient.registerLifecycleObserver(fragment);
        noticePermissionEventServiceClient.observeNoticeEvent(fragment);
        return noticePermissionEventServiceClient;
    }

    // 注册生命周期监听
    public final void registerLifecycleObserver(Fragment fragment) {
        lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                LogUtils.dToFile(TAG, "onCreate " + fragment);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                LogUtils.dToFile(TAG, "onStart " + fragment);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                LogUtils.dToFile(TAG, "onResume " + fragment);
                LogUtils.dToFile(TAG, " onResume visible = " + fragment.getUserVisibleHint());
                // The visibility hint keeps a resumed but hidden fragment from sending a request;
                // onVisible reaches this same method later through dispatchVisibility.
                if (fragment.getUserVisibleHint()) {
                    checkNoticePermission();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                LogUtils.dToFile(TAG, "onPause " + fragment);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {
                LogUtils.dToFile(TAG, "onStop" + fragment);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                LogUtils.dToFile(TAG, "onDestroy" + fragment);
                // 反注册监听
                removeObservers();
            }
        };
        // The dialog shares this observer, so these callbacks also run on the dialog's lifecycle
        // events, and the dialog's ON_DESTROY also removes the observer from the fragment.
        fragment.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Does nothing unless logged in and on API 19 or higher. When enabled, any dialog is dismissed
     * and a "1" request is still sent. When disabled, it returns early while the current dialog is
     * at least STARTED; otherwise it sends "0".
     */
    public final void checkNoticePermission() {
        LogUtils.dToFile(TAG, "checkNoticePermission isLogin " + UserInfoUtils.isLogin());
        if (UserInfoUtils.isLogin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String grant = NotificationPushUtils.isNotificationEnabled(fragment.getContext()) ? "1" : "0";
                if (grant.equals("1")) {
                    // 如果打开 说明不用再弹了
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                } else {
                    if (dialogFragment != null) {
                        boolean atLeast = dialogFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                        if (atLeast) {
                            // 弹框正在显示，不去请求
                            return;
                        }
                    }
                }
                viewModel.getNoticePermissionEvent(grant);
            }
        }
    }

    public final void observeNoticeEvent(Fragment fragment) {
        viewModel = new ViewModelProvider(fragment).get(NoticePermissionViewModel.class);
        // With the fragment as owner, LiveData delivers events only while the fragment is at least
        // STARTED and removes the observer when the fragment is destroyed.
        viewModel.getNoticeEvent().observe(fragment, this::handleNoticeEvent);
    }

    // 返回触发弹出框的事件
    private void handleNoticeEvent(NoticePermissionEventBean noticePermissionEventBean) {
        // Null events and events whose address is null or empty are ignored.
        if (noticePermissionEventBean != null) {
            String addr = noticePermissionEventBean.getEventAddr();
            LogUtils.dToFile(TAG, "getNoticeEvent addr = " + addr);
            // 弹出通知框
            if (!TextUtils.isEmpty(addr)) {
                showH5Dialog(addr);
            }
        }
    }

    public final void dispatchVisibility(boolean isVisible, Fragment fragment) {
        LogUtils.d(TAG, fragment + " onVisible : " + isVisible);
        if (lifecycleObserver != null) {
            // getMethods lists the public methods of the anonymous class, and only those with
            // OnLifecycleEvent count. Visible runs the ON_RESUME handler; hidden runs ON_PAUSE,
            // which only logs. The loop stops after the first invocation, and reflection errors
            // are printed while the scan goes on.
            Method[] methods = lifecycleObserver.getClass().getMethods();
            for (Method method : methods) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                if (annotation != null) {
                    try {
                        if (isVisible && annotation.value() == Lifecycle.Event.ON_RESUME
                                || !isVisible && annotation.value() == Lifecycle.Event.ON_PAUSE) {
                            method.invoke(lifecycleObserver);
                            return;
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


    // 弹出H5对话框
    public final void showH5Dialog(String url) {

        if (fragment == null || fragment.getChildFragmentManager() == null) {
            return;
        }

        Object navigation = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment").navigation();
        // The route result is used only if it is a V6H5CommonDialogFragment; otherwise no dialog
        // opens and dialogFragment keeps its previous value.
        if (navigation instanceof V6H5CommonDialogFragment) {
            dialogFragment = (DialogFragment) navigation;
            Bundle bundle = new Bundle();
            // The address goes through H5UrlUtil.generateH5Url under the "Url" key, while the raw
            // address serves as the fragment tag.
            bundle.putString("Url", H5UrlUtil.generateH5Url(url));
            ((V6H5CommonDialogFragment) navigation).setArguments(bundle);
            ((V6H5CommonDialogFragment) navigation).showSafe(fragment.getChildFragmentManager(), url);
            dialogFragment.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * Removes the observer from the fragment and from the current dialog, then drops the dialog
     * reference so checkNoticePermission no longer dismisses it or waits on it.
     */
    public final void removeObservers() {
        if (fragment != null && fragment.getLifecycle() != null) {
            fragment.getLifecycle().removeObserver(lifecycleObserver);
        }

        if (dialogFragment != null && dialogFragment.getLifecycle() != null) {
            dialogFragment.getLifecycle().removeObserver(lifecycleObserver);
            dialogFragment = null;
        }
    }
}
