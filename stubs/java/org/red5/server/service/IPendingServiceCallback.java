package org.red5.server.service;

/**
 * Stand-in for red5's call result callback, written for this program.
 */
public interface IPendingServiceCallback {
    void resultReceived(IPendingServiceCall call);
}
