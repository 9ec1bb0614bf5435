/*
 * getContent().getContent() gives the board layout and the wait before play. Either level may be
 * null if the payload omits it.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷开始 (socket 3352): 棋盘 (行、列、雷数) 和开始前的等待秒数
 */
public class MultiSweepStartBean extends BaseMsg {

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

            private SweepMapBean map;
            /**
             * The wait in seconds is a string here, while the progress message uses a countdown
             * object. Parse it before starting a timer.
             */
            private String duration;

            public SweepMapBean getMap() {
                return map;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
