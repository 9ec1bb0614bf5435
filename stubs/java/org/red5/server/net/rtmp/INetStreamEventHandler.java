package org.red5.server.net.rtmp;

import org.red5.server.net.rtmp.event.Notify;

/**
 * Stand-in for red5's stream status handler, written for this program.
 */
public interface INetStreamEventHandler {
    void onStreamEvent(Notify notify);
}
