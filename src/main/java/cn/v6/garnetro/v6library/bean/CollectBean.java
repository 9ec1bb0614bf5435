/*
 * Describes one favorited item: params gives its key and numeric type, info its title and picture,
 * and roomList the rooms of a collection. All three parts are read-only objects that are null when
 * absent, and the int type reads 0 when not sent.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 收藏的内容
 */
public class CollectBean {

    private ParamsBean params;
    private InfoBean info;
    /**
     * 合集里的房间
     */
    private List<LiveItemBean> roomList;

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public ParamsBean getParams() {
        return params;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class ParamsBean {

        private String key;
        private int type;

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }
    }

    public static class InfoBean {

        private String title;
        private String pic;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
