/*
 * End-of-game message. getContent().getContent() gives the ranking list and how long the result
 * view stays, and either level may be null if the payload lacks it.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷结束 (socket 3355): 排名和结果页停留的秒数
 */
public class MultiSweepResultBean extends BaseMsg {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity implements Serializable {

        private ContentEntity1 content;

        public ContentEntity1 getContent() {
            return content;
        }

        public static class ContentEntity1 implements Serializable {

            private List<MultiSweepRankBean> rank;
            /**
             * Seconds as a string, e.g. "5". Guard against null or non-numeric text before using
             * it as a timer length.
             */
            private String duration;

            public List<MultiSweepRankBean> getRank() {
                return rank;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
