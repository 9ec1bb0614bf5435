/*
 * getContent().getContent().getPlayers() gives the updated list. It uses the same player type as
 * the progress and round messages.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷玩家积分更新 (socket 3358)
 */
public class MultiSweepScoreBean extends BaseMsg {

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
             * This may be null or empty when the payload carries no players, so check it before
             * iterating.
             */
            private List<SweepUserScoreBean> players;

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }
        }
    }
}
