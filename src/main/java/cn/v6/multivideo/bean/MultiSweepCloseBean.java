/*
 * Socket message nested twice: getContent().getContent().getMsg() reaches the text. Any level can
 * be null when the payload omits it.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import com.v6.room.bean.SweepUserScoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷被关闭 (socket 3356), msg 为提示
 */
public class MultiSweepCloseBean extends BaseMsg {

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
             * No setter exists, so only deserialization or reflection fills it.
             */
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
