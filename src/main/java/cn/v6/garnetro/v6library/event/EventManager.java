/*
 * Singleton registry that routes any object to the observers registered for its class or for a
 * supertype. Registrations live in a concurrent map of copy-on-write lists, so attach and detach
 * may run from any thread, even while an event is being delivered.
 */
package cn.v6.garnetro.v6library.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按事件类型登记监听者的事件管理.
 * <p>
 * attach 把监听者登记在一个事件类型下; nodifyObservers 把事件交给登记在该事件类型(或其父类型)下的
 * 全部监听者, 在发送者的线程中同步调用.
 */
public class EventManager {

    /**
     * volatile, together with the double check in getDefault, makes every thread see a fully
     * constructed instance.
     */
    private static volatile EventManager instance;

    private final ConcurrentHashMap<Class<?>, List<EventObserver>> observers = new ConcurrentHashMap<>();

    private EventManager() {
    }

    public static EventManager getDefault() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    public void attach(EventObserver observer, Class<?> eventClass) {
        if (observer == null || eventClass == null) {
            return;
        }
        // The contains check stops the same observer from being registered twice under one type.
        List<EventObserver> list = observers.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void detach(EventObserver observer, Class<?> eventClass) {
        if (observer == null || eventClass == null) {
            return;
        }
        List<EventObserver> list = observers.get(eventClass);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void nodifyObservers(Object event, String tag) {
        if (event == null) {
            return;
        }
        // Targets are gathered before any callback runs. An observer that attaches or detaches
        // during delivery therefore affects only later events. An observer registered under
        // several matching types is called only once.
        List<EventObserver> targets = new ArrayList<>();
        for (Map.Entry<Class<?>, List<EventObserver>> entry : observers.entrySet()) {
            // isInstance also matches supertypes, so an observer attached for BaseEvent receives
            // every event class that extends it.
            if (entry.getKey().isInstance(event)) {
                for (EventObserver observer : entry.getValue()) {
                    if (!targets.contains(observer)) {
                        targets.add(observer);
                    }
                }
            }
        }
        // Calls run synchronously on the posting thread. Their order across types follows map
        // iteration and is not fixed, and an exception from one observer skips the rest.
        for (EventObserver observer : targets) {
            observer.onEventChange(event, tag);
        }
    }

    public void post(Object event) {
        nodifyObservers(event, null);
    }
}
