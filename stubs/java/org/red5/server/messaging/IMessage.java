package org.red5.server.messaging;

/**
 * Stand-in for red5's message type, written for this program.
 */
public interface IMessage {
}
