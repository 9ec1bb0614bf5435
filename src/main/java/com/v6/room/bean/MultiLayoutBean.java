/*
 * Holds a mic seat's push-stream layout as one nested Live object. The bitrate is read through
 * getLive().getBitrate(), so on a bean whose live was never assigned that chain throws
 * NullPointerException.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 麦位的推流布局: 推流参数(码率)
 */
public class MultiLayoutBean implements Serializable {

    private Live live;

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public static class Live implements Serializable {
        /**
         * 推流码率(kbps)
         */
        private int bitrate;

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }
    }
}
