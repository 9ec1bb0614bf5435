package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMLib's callback holder, written for this program.
 */
public class IRongCallback {

    /**
     * Told when a sent message is stored locally, then when the IM server took it or refused it.
     */
    public interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
