/*
 * Socket message whose nested Content pairs a uid with a duration, both Strings with getters only.
 * content itself has no setter, so check it for null.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;

/**
 * 3379: 麦上一位用户的交友倒计时, 到 duration(秒, 结束的时间)为止
 */
public class LoveCountDownBean extends BaseMsg {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String uid;
        private String duration;

        public String getUid() {
            return uid;
        }

        public String getDuration() {
            return duration;
        }
    }
}
