/*
 * Lazily created singleton that owns one RestartEventObserver and attaches it to, or detaches it
 * from, ActivityOnRestartEvent on the default EventManager. Both calls use the same observer
 * object, built once in the private constructor.
 */
package cn.v6.garnetro.eventreceiver;

import cn.v6.garnetro.v6library.event.ActivityOnRestartEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

public class AlertEventReceiver {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AlertEventReceiver instance;

    private EventObserver observer;

    private AlertEventReceiver(){
        observer = new RestartEventObserver(this);
    }

    public static AlertEventReceiver getInstance() {
        if (instance == null) {
            synchronized (AlertEventReceiver.class) {
                if (instance == null) {
                    instance = new AlertEventReceiver();
                }
            }
        }
        return instance;
    }

    public void registerEvent(){
        EventManager.getDefault().attach(observer, ActivityOnRestartEvent.class);
    }

    public void unregisterEvent(){
        EventManager.getDefault().detach(observer, ActivityOnRestartEvent.class);
    }

}
