/*
 * A dialog base that follows a page lifecycle. The constructor takes the given LifecycleOwner, or
 * the first one found by unwrapping the context, and registers the dialog as its observer. When
 * that owner reports ON_DESTROY, the observer is removed, onDestroy dismisses the dialog, and then
 * clearAfterDismiss runs, in that order. show and dismiss look up the hosting Activity and do
 * nothing once it is finishing or destroyed.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;

import java.lang.ref.WeakReference;

/**
 * 随页面生命周期自动关闭的对话框：所属的 LifecycleOwner（未指定时取 context 所在的 Activity）销毁时关闭，
 * 页面已销毁时不再显示
 */
public class AutoDismissDialog extends Dialog implements LifecycleEventObserver {

    /**
     * Strong reference used for observer registration, the show check and bindLifecycle. It is
     * null when no owner was passed and none was found in the context chain.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * 所属的 LifecycleOwner，子类注册订阅与点击时取用；页面已回收时为空
     */
    protected final WeakReference<LifecycleOwner> mLifecycleOwner;

    public AutoDismissDialog(@NonNull Context context) {
        this(context, 0, null);
    }

    public AutoDismissDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, null);
    }

    public AutoDismissDialog(Context context, int themeResId, LifecycleOwner lifecycleOwner) {
        super(context, themeResId);
        // An explicit owner wins. Otherwise a wrapper such as a ContextThemeWrapper around a
        // ComponentActivity is unwrapped until the activity, which is a LifecycleOwner, is
        // reached.
        this.lifecycleOwner = lifecycleOwner != null ? lifecycleOwner : findOwner(context);
        this.mLifecycleOwner = new WeakReference<>(this.lifecycleOwner);
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    private static LifecycleOwner findOwner(Context context) {
        // Each wrapper is checked before it is unwrapped, so the outermost LifecycleOwner is
        // returned. The loop ends with null once a base context is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering first means this branch runs at most once per owner. onDestroy then
            // dismisses before clearAfterDismiss lets subclasses drop data.
            source.getLifecycle().removeObserver(this);
            onDestroy();
            clearAfterDismiss();
        }
    }

    /**
     * 订阅绑定到所属的页面, 页面销毁时结束
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 页面销毁时调用: 关闭对话框; 子类在此放开它们持有的页面对象
     */
    public void onDestroy() {
        dismiss();
    }

    /**
     * 页面销毁、对话框关闭后调用: 子类在此丢掉还没展示的数据; 本类没有这样的数据
     */
    public void clearAfterDismiss() {
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // A finishing or destroyed activity cannot host a new window, so showing is skipped
        // silently.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        // Covers owners other than the Activity, such as a fragment whose lifecycle is already
        // DESTROYED while its activity lives on.
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // A dialog that is not showing has nothing to dismiss. If the activity is already
        // destroyed, its window is gone and super.dismiss is not called.
        if (!isShowing()) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }
}
