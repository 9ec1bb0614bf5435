/*
 * The forms an activity element can take; pages name the forms they accept in
 * ActivitiesShowPage.subscribeType.
 */
package cn.v6.garnetro.ads.event.annotation;

/**
 * 运营活动元素的形式: 弹窗、贴片
 */
public enum ActivitiesElementType {
    POPUP,
    CHARTLET
}
