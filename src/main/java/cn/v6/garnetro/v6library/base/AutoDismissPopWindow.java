package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A pop-up window that closes itself when the screen it belongs to (the lifecycle owner of its
 * context) is destroyed, then lets the subclass release what it holds (clearAfterDismiss).
 */
public abstract class AutoDismissPopWindow extends PopupWindow implements LifecycleEventObserver {

    public AutoDismissPopWindow(Context context) {
        super(context);
        LifecycleOwner owner = findOwner(context);
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    private static LifecycleOwner findOwner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (isShowing()) {
                dismiss();
            }
            clearAfterDismiss();
        }
    }

    /**
     * Called once the owner is destroyed and the window is closed.
     */
    public abstract void clearAfterDismiss();
}
