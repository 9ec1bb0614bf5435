package cn.v6.garnetro.v6library.bean;

/**
 * 收藏的内容
 */
public class CollectBean {

    private ParamsBean params;
    private InfoBean info;

    public ParamsBean getParams() {
        return params;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class ParamsBean {

        private String key;
        private String type;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }
    }

    public static class InfoBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
