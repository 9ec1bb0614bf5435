/*
 * Message bean wrapping one nested content object that carries the countdown; the content is null
 * until set.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 相遇中心游戏房的倒计时广播
 */
public class MultVideoGameCountDownBean extends MessageBean {
    private MultVideoGameCountDownContentBean content;

    public MultVideoGameCountDownContentBean getContent() {
        return content;
    }

    public void setContent(MultVideoGameCountDownContentBean content) {
        this.content = content;
    }

    /**
     * type 为倒计时的种类（"8" 扫雷的小回合），total 全部秒数，sec 剩余秒数
     */
    public static class MultVideoGameCountDownContentBean implements Serializable {
        /**
         * All three are strings and must be parsed before arithmetic; e.g. total "10" and sec "3"
         * mean 7 seconds have passed.
         */
        private String type;
        private String total;
        private String sec;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }
    }
}
