/*
 * Per-page state that AdPageController keys by class name plus hash code. Everything is fixed at
 * construction except the ready flag and the events list. The list is created once and returned
 * directly, so callers add and remove activities on it in place.
 */
package cn.v6.garnetro.ads.event.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅了运营活动的页面：页面类、实例、页面类型与位置，是否已准备好显示，以及等着在它上面显示的活动
 */
public class SubscribePageInfo {

    private final Class<?> pageClass;
    private final int hashCode;
    private final int pageType;
    private final int targetAreaType;
    /**
     * Starts false; AdPageController.onPageReady sets it, and onPageNotReady or onPagePause clears
     * it.
     */
    private boolean ready;
    private final List<ActivitiesBean> events = new ArrayList<>();

    public SubscribePageInfo(Class<?> pageClass, int hashCode, int pageType, int targetAreaType) {
        this.pageClass = pageClass;
        this.hashCode = hashCode;
        this.pageType = pageType;
        this.targetAreaType = targetAreaType;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    public int getHashCode() {
        return hashCode;
    }

    public int getPageType() {
        return pageType;
    }

    public int getTargetAreaType() {
        return targetAreaType;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public List<ActivitiesBean> getEvents() {
        return events;
    }
}
