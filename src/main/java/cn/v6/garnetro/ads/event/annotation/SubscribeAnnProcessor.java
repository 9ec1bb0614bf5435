/*
 * Looks for the annotation on the given class only. ActivitiesShowPage is not marked @Inherited,
 * so a subclass of an annotated page yields -1.
 */
package cn.v6.garnetro.ads.event.annotation;

/**
 * 读页面上的 @ActivitiesShowPage
 */
public class SubscribeAnnProcessor {

    /**
     * 暂停的页面若标了 @ActivitiesShowPage，返回它的页面类型序号（ActivitiesPageType），否则 -1
     */
    public static int proceedActivitiesPause(Class<?> cls) {
        ActivitiesShowPage showPage = cls.getAnnotation(ActivitiesShowPage.class);
        return showPage == null ? -1 : showPage.page().ordinal();
    }
}
