/*
 * Holds every section of the discover page as lists, plus one mini video block, all read through
 * getters. init prepares a placeholder state before data arrives. It replaces each list section
 * with a new empty list. It creates the mini video block only if it is missing, so an existing one
 * survives. The nested beans are read-only title and link pairs, and the mini video block with its
 * hidden flag and list.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页的内容: 六间动态（热门消息）、热门活动、人气榜与富豪榜、关注的人的动态、小视频与热门游戏栏目
 */
public class FindBean {

    private List<FindSubNewsBean> news;
    private List<FindSubHotBean> hot;
    private List<RankingBean> star;
    private List<RankingBean> rich;
    private List<FindAttentionBean> attention;
    private MiniVideoBean miniVideo;
    private List<RoomMoreGameBean> game;

    public List<FindSubNewsBean> getNews() {
        return news;
    }

    public List<FindSubHotBean> getHot() {
        return hot;
    }

    public List<RankingBean> getStar() {
        return star;
    }

    public List<RankingBean> getRich() {
        return rich;
    }

    public List<FindAttentionBean> getAttention() {
        return attention;
    }

    public MiniVideoBean getMiniVideo() {
        return miniVideo;
    }

    public List<RoomMoreGameBean> getGame() {
        return game;
    }

    /**
     * 请求返回前先显示的内容: 各栏目为空
     */
    public void init() {
        // Replaces rather than clears, so a list handed out earlier by a getter keeps its old
        // contents.
        news = new ArrayList<>();
        hot = new ArrayList<>();
        star = new ArrayList<>();
        rich = new ArrayList<>();
        attention = new ArrayList<>();
        game = new ArrayList<>();
        // Kept if present, so its hidden flag and list survive init. A new MiniVideoBean has
        // isHidden false and a null list.
        if (miniVideo == null) {
            miniVideo = new MiniVideoBean();
        }
    }

    public static class FindSubNewsBean {

        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    public static class FindSubHotBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class MiniVideoBean {

        private boolean isHidden;
        private List<SmallVideoBean> list;

        public boolean isHidden() {
            return isHidden;
        }

        public void setIsHidden(boolean isHidden) {
            this.isHidden = isHidden;
        }

        public List<SmallVideoBean> getList() {
            return list;
        }
    }
}
