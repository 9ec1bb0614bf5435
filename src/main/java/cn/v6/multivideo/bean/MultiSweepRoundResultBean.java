/*
 * Result of one round, reached through getContent().getContent(). map lists only the cells opened
 * this round, not the full board, so the receiver updates its board cell by cell using each
 * position.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷一小局的结果 (socket 3357): 剩余雷数, 翻开的格子的值, 玩家的积分
 */
public class MultiSweepRoundResultBean extends BaseMsg {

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
             * The remaining mine count is a string, so parse it before showing or comparing it.
             */
            private String bomb;
            private List<CellEntity> map;
            private List<SweepUserScoreBean> players;

            public String getBomb() {
                return bomb;
            }

            public List<CellEntity> getMap() {
                return map;
            }

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            /**
             * 一个格子: position 为坐标 "行,列", value 为格子的值 (0 空, 1~8 数字, 9 雷, 10 标记)
             */
            public static class CellEntity implements Serializable {
                /**
                 * Written as "row,column" text, e.g. "2,3" for row 2, column 3, so split on the
                 * comma and parse both parts.
                 */
                private String position;
                /**
                 * A string code from 0 to 10 as listed above, e.g. "9" for a mine and "10" for a
                 * mark, so parse it or compare it as text before branching.
                 */
                private String value;

                public String getPosition() {
                    return position;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
