package cn.v6.garnetro.v6library.constants;

/**
 * 小视频列表的类型
 */
public enum SmallVideoType {
    /** 推荐 */
    RECOMMEND,
    /** 关注 */
    FOLLOW,
    /** 最新 */
    NEW,
    /** 发现页的视频 */
    FIND_VIDEO,
    /** 个人页的视频 */
    PERSONAL
}
