/*
 * Observer that restarts the alert service each time an ActivityOnRestartEvent arrives; every
 * other event and the tag are ignored.
 */
package cn.v6.garnetro.eventreceiver;

import cn.v6.garnetro.service.AlertService;
import cn.v6.garnetro.v6library.event.ActivityOnRestartEvent;
import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 页面回到前台(ActivityOnRestartEvent)时拉起推送服务(已在运行时 startService 只会再走 onStartCommand)
 */
final class RestartEventObserver implements EventObserver {

    private final AlertEventReceiver receiver;

    RestartEventObserver(AlertEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        // The type check filters the shared event stream, so only restart events start the
        // service.
        if (event instanceof ActivityOnRestartEvent) {
            AlertService.startService();
        }
    }
}
