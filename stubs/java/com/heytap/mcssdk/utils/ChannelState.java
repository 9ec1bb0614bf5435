package com.heytap.mcssdk.utils;

/**
 * Stand-in for HeyTap push's channel state, written for this program: whether the default
 * notification channel has been made.
 */
public class ChannelState {

    private static final ChannelState INSTANCE = new ChannelState();
    private volatile boolean defaultChannelCreated;

    public static ChannelState getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultChannelCreated() {
        return defaultChannelCreated;
    }

    public void setDefaultChannelCreated(boolean created) {
        defaultChannelCreated = created;
    }
}
