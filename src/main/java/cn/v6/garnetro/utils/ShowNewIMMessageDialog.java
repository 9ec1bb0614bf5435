/*
 * Attaches an EventManager observer for NewMessageShowEvent that moves each event to the UI thread
 * and shows it in one reused NewMessageDialog. The first registration also adds a lifecycle
 * observer when the activity is a LifecycleOwner. That observer detaches the event observer on
 * stop; on destroy it also removes itself and dismisses the dialog. Because observer becomes null
 * on stop, calling registerDialogEvent again on start attaches a fresh event observer under the
 * same lifecycle observer.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

import cn.v6.im6moudle.dialog.NewMessageDialog;
import cn.v6.im6moudle.event.NewMessageShowEvent;

/**
 * 大厅在前台时收到的 IM 新消息（NewMessageShowEvent）：弹出新消息框；页面停止时不再弹，再次开始时重新登记
 */
public class ShowNewIMMessageDialog {

    private NewMessageDialog dialog;
    private EventObserver observer;
    private boolean lifecycleObserved;

    public void registerDialogEvent(Activity activity) {
        // A non-null observer means it is already attached, so repeat calls do nothing until
        // unregister clears it.
        if (observer != null) {
            return;
        }
        observer = (event, tag) -> {
            // Events arriving while the activity is finishing are dropped before anything is
            // posted to the UI thread.
            if (!(event instanceof NewMessageShowEvent) || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> show(activity, (NewMessageShowEvent) event));
        };
        EventManager.getDefault().attach(observer, NewMessageShowEvent.class);
        // lifecycleObserved is never reset, so the lifecycle observer is added at most once per
        // instance even across stop and start.
        if (activity instanceof LifecycleOwner && !lifecycleObserved) {
            lifecycleObserved = true;
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event lifecycleEvent) {
                    if (lifecycleEvent == Lifecycle.Event.ON_STOP || lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                        unregister();
                        if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    private void show(Activity activity, NewMessageShowEvent event) {
        // The dialog is built from the first event's bean, and setView refreshes it for each later
        // event. A second message while it is open therefore replaces the content instead of
        // opening another dialog.
        if (dialog == null) {
            dialog = new NewMessageDialog(activity, event.getDisplayBean());
        }
        dialog.setView(event.getDisplayBean());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void unregister() {
        if (observer != null) {
            EventManager.getDefault().detach(observer, NewMessageShowEvent.class);
            observer = null;
        }
    }
}
