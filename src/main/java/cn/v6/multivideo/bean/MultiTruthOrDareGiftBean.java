/*
 * Read-only holder: getContent() returns the single content object, whose fields are strings
 * without setters and may each be null.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 相亲房真心话大冒险礼物：content 里是游戏名（真心话 / 大冒险）、时长（秒）、麦位描述、发起人昵称与题目
 */
public class MultiTruthOrDareGiftBean implements Serializable {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String name;
        /**
         * Seconds as a string, so parse it with a guard for null or non-numeric text.
         */
        private String duration;
        private String seatDesc;
        private String tAlias;
        private String msg;

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }

        public String getSeatDesc() {
            return seatDesc;
        }

        public String getTAlias() {
            return tAlias;
        }

        public String getMsg() {
            return msg;
        }
    }
}
