/*
 * SubscribeAnnProcessor returns the ordinal of this constant, so ROOM maps to 0.
 */
package cn.v6.garnetro.ads.event.annotation;

/**
 * 展示运营活动的页面
 */
public enum ActivitiesPageType {
    ROOM
}
