/*
 * Pops up a new-message dialog over any subclass screen, but only while that screen is in the
 * foreground. A single observer is created on the first resume. It is attached to the event bus
 * for NewMessageShowEvent on every resume and detached on every pause, so events reach the screen
 * only between onResume and onPause. One dialog instance is reused for all events, and each
 * event's display bean replaces its content. The dialog is dismissed when the activity is
 * destroyed.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.dialog.NewMessageDialog;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class IMNewMessageDialogBaseActivity extends BaseFragmentActivity {
    public EventObserver newMessageObserver;
    public NewMessageDialog newMessageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDarkFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        // ARouter fills the subclass's route-injected fields here, after the base onCreate has
        // run.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newMessageDialog != null) {
            newMessageDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterDialogEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDialogEvent();
    }

    public void registerDialogEvent() {
        // The observer is built once and kept, so attach and detach receive the same instance
        // across repeated resume and pause cycles.
        if (newMessageObserver == null) {
            newMessageObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof NewMessageShowEvent) {
                        NewMessageDisplayBean newMessageDisplayBean = ((NewMessageShowEvent) event).getDisplayBean();
                        // The dialog is built from the first event's bean. Later events only call
                        // setView, and show is skipped while it is visible, so a burst of events
                        // updates one dialog instead of stacking several.
                        if (newMessageDialog == null) {
                            newMessageDialog = new NewMessageDialog(mActivity, newMessageDisplayBean);
                        }
                        newMessageDialog.setView(newMessageDisplayBean);
                        if (!newMessageDialog.isShowing()) {
                            newMessageDialog.show();
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(newMessageObserver, NewMessageShowEvent.class);
    }

    public void unRegisterDialogEvent() {
        // If the observer was never built, there is nothing to detach.
        if (newMessageObserver == null) {
            return;
        }
        EventManager.getDefault().detach(newMessageObserver, NewMessageShowEvent.class);
    }


}
