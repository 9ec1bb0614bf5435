/*
 * The list sits directly in content, with one entry per seat. getContent() may be null, and seat
 * and volume are strings compared as text.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;
import java.util.List;

/**
 * 七人相亲房各麦位是否在说话 (显示音量动画): content 按麦位号 (seat "1"~"7") 给出 volume, "1" 为在说话
 */
public class MultiVideoVolumeBean extends BaseMsg {

    private List<MultiVideoVolumeContentBean> content;

    public List<MultiVideoVolumeContentBean> getContent() {
        return content;
    }

    public static class MultiVideoVolumeContentBean implements Serializable {

        private String seat;
        /**
         * Compare it with "1". Any other value, null included, means the seat is silent.
         */
        private String volume;

        public String getSeat() {
            return seat;
        }

        public String getVolume() {
            return volume;
        }
    }
}
