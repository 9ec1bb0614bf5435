package cn.v6.garnetro.bean;

/**
 * 发现页的内容: 热门消息、热门活动与小视频栏目
 */
public class FindBean {

    private MiniVideoBean miniVideo;

    public MiniVideoBean getMiniVideo() {
        return miniVideo;
    }

    /**
     * 请求返回前先显示的内容: 各栏目为空
     */
    public void init() {
        if (miniVideo == null) {
            miniVideo = new MiniVideoBean();
        }
    }

    public static class FindSubNewsBean {

        private String link;

        public String getLink() {
            return link;
        }
    }

    public static class FindSubHotBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class MiniVideoBean {

        private boolean isHidden;

        public boolean isHidden() {
            return isHidden;
        }

        public void setIsHidden(boolean isHidden) {
            this.isHidden = isHidden;
        }
    }
}
