package org.red5.server.net.rtmp.event;

import org.red5.server.event.IEvent;
import org.red5.server.service.IPendingServiceCall;

/**
 * Stand-in for red5's Notify event, written for this program: a status call from the server.
 */
public class Notify implements IEvent {

    private final IPendingServiceCall call;

    public Notify(IPendingServiceCall call) {
        this.call = call;
    }

    public IPendingServiceCall getCall() {
        return call;
    }
}
