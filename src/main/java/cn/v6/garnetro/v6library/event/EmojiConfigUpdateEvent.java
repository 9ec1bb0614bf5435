/*
 * Bus event wrapping a Socket165Bean and its updateType string. The class itself never assigns
 * either field.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 表情配置更新(socket 165)
 */
public class EmojiConfigUpdateEvent extends BaseEvent {

    private Socket165Bean socket165Bean;

    public Socket165Bean getSocket165Bean() {
        return socket165Bean;
    }

    public static class Socket165Bean {

        private String updateType;

        public String getUpdateType() {
            return updateType;
        }
    }
}
