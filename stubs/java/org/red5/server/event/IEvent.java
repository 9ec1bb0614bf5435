package org.red5.server.event;

/**
 * Stand-in for red5's event type, written for this program.
 */
public interface IEvent {
}
