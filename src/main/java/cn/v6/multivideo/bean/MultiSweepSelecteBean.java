/*
 * Nested only one level, unlike the other minesweeper messages: getContent().getContent() is
 * already the player list, with no inner content object.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷选择阶段 (socket 3354): 各玩家选了哪一格
 */
public class MultiSweepSelecteBean extends BaseMsg {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity implements Serializable {

        private List<SweepUserScoreBean> content;

        public List<SweepUserScoreBean> getContent() {
            return content;
        }
    }
}
