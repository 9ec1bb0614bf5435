/*
 * A dialog that is its own LifecycleOwner, mirroring its window callbacks onto a
 * LifecycleRegistry. onCreate moves the registry to CREATED, onStart to RESUMED, and onStop back
 * to CREATED. onDestroy closes the dialog and drives the registry to DESTROYED. After that, moveTo
 * ignores every change, so showing the dialog again does not revive it. With the host constructor,
 * the host's destruction calls onDestroy.
 */
package cn.v6.garnetro.v6library.autodispose;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * 自带生命周期的对话框：订阅可以绑定到它（bindLifecycle(this)），宿主销毁时调用 onDestroy 结束这些订阅
 */
public class AutoDisposeDialog extends Dialog implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public AutoDisposeDialog(@NonNull Context context) {
        this(context, 0);
    }

    public AutoDisposeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /**
     * 跟随宿主(如所在的 DialogFragment)的生命周期: 宿主销毁时结束
     */
    public AutoDisposeDialog(@NonNull Context context, int themeResId, @NonNull LifecycleOwner host) {
        this(context, themeResId);
        // The anonymous observer references this dialog, so the host's lifecycle keeps the dialog
        // reachable.
        host.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                AutoDisposeDialog.this.onDestroy();
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTo(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state goes straight to RESUMED. When onStop later moves it back to CREATED, the
        // registry dispatches ON_PAUSE and then ON_STOP, ending subscriptions bound to either
        // event.
        moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        moveTo(Lifecycle.State.CREATED);
    }

    /**
     * 宿主销毁时调用：关闭对话框并结束绑定在它上面的订阅
     */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        // LifecycleRegistry has no event leading down from INITIALIZED, so a dialog that was never
        // created is first stepped to CREATED before DESTROYED.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        moveTo(Lifecycle.State.DESTROYED);
    }

    private void moveTo(Lifecycle.State state) {
        // DESTROYED is final. For example, an onStart after onDestroy leaves the state DESTROYED.
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(state);
        }
    }
}
