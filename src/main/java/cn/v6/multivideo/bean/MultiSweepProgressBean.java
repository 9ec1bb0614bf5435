/*
 * Snapshot reached through getContent().getContent(). It carries the same map, player, countdown
 * and rank types that the start, score and result messages send separately, so one message can
 * rebuild the whole board state.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷进度 (socket 3353, 中途进房时): 阶段 (1 等待, 2 选择, 3 结算, 4 结束), 棋盘和各格的值, 玩家, 倒计时, 结束时的排名
 */
public class MultiSweepProgressBean extends BaseMsg {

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

            /**
             * The stage is a string, so compare it with equals. A null or unlisted value matches
             * no stage.
             */
            private String progress;
            private SweepMapBean map;
            private List<SweepUserScoreBean> players;
            /**
             * The countdown reuses the shared game countdown content type. The start message
             * instead sends a plain seconds string.
             */
            private MultVideoGameCountDownBean.MultVideoGameCountDownContentBean duration;
            /**
             * Null-check before use, since the payload for stages other than the end need not
             * carry it.
             */
            private List<MultiSweepRankBean> rank;

            public String getProgress() {
                return progress;
            }

            public SweepMapBean getMap() {
                return map;
            }

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            public MultVideoGameCountDownBean.MultVideoGameCountDownContentBean getDuration() {
                return duration;
            }

            public List<MultiSweepRankBean> getRank() {
                return rank;
            }
        }
    }
}
