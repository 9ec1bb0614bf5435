/*
 * Data holder for one activity element. setPageTarget sets the class and hash code together, the
 * same pair that keys a page in AdPageController. No equals override exists, so removing a bean
 * from a list matches only the same instance.
 */
package cn.v6.garnetro.ads.event.bean;

import java.io.Serializable;

/**
 * 一个运营活动元素（弹窗或贴片）：要在哪个页面、哪个页面实例上显示，显示什么
 */
public class ActivitiesBean implements Serializable {

    /** 页面，见 ActivitiesPageType */
    private String page;
    /**
     * Class implements Serializable, so this field does not block serializing the bean.
     */
    private Class<?> pageClass;
    private int pageHashcode;
    private String eventName;
    private String url;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    public int getPageHashcode() {
        return pageHashcode;
    }

    /**
     * 记下活动要显示在哪个页面实例上
     */
    public void setPageTarget(Class<?> pageClass, int pageHashcode) {
        this.pageClass = pageClass;
        this.pageHashcode = pageHashcode;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
