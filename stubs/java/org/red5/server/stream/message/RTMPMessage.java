package org.red5.server.stream.message;

import org.red5.server.messaging.IMessage;

/**
 * Stand-in for red5's RTMP stream message, written for this program.
 */
public class RTMPMessage implements IMessage {
}
