package org.red5.server.event;

/**
 * Stand-in for red5's event dispatcher, written for this program.
 */
public interface IEventDispatcher {
    void dispatchEvent(IEvent event);
}
