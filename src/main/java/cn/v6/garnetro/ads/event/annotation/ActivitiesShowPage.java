/*
 * Kept at runtime and allowed only on types, so SubscribeAnnProcessor can read it through
 * reflection. page and subscribeType have no defaults and must be given on every use.
 */
package cn.v6.garnetro.ads.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在页面上: 这个页面要展示哪些运营活动元素, 以及面向哪类用户
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivitiesShowPage {

    ActivitiesPageType page();

    ActivitiesElementType[] subscribeType();

    /**
     * 面向的用户类型, 1 为观众
     */
    int userType() default 1;

    /**
     * 页面所在的房间类型, 2 为语音房
     */
    int roomType() default 0;
}
