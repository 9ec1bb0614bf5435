/*
 * Groups video settings into two nested Serializable parts, LiveBean and PublishBean, which
 * declare the same four string fields, plus a user list. Every value is read-only through getters.
 * width, height, bitrate and framerate are text, so using them as numbers needs parsing, which
 * fails on null or non-numeric values.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播布局参数
 */
public class LayoutBean implements Serializable {

    private LiveBean live;
    private PublishBean publish;
    /**
     * Serializing a LayoutBean also serializes this list, so its elements must be Serializable
     * too, or writing throws NotSerializableException.
     */
    private List<V6LayoutUserListBean> userlist;

    public LiveBean getLive() {
        return live;
    }

    public PublishBean getPublish() {
        return publish;
    }

    public static class LiveBean implements Serializable {

        private String width;
        private String height;
        private String bitrate;
        private String framerate;

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getFramerate() {
            return framerate;
        }
    }

    public static class PublishBean implements Serializable {

        private String width;
        private String height;
        private String bitrate;
        private String framerate;

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getFramerate() {
            return framerate;
        }
    }

    public List<V6LayoutUserListBean> getUserlist() {
        return userlist;
    }
}
