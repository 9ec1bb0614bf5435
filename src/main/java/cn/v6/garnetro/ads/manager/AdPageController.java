/*
 * Plain stand-in for the operations-activity (ad) delivery behind AdSystem: the pages that subscribe
 * are tracked for real (created, ready, paused, destroyed, the activities waiting for each), but no
 * activity list is fetched from the ad service, so no popup or sticker is ever queued.
 */
package cn.v6.garnetro.ads.manager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 运营活动的页面控制：AdSystem 把页面的生命周期交给它，它记着每个订阅页面的状态
 */
public class AdPageController {

    private static final String TAG = "AdPageController";
    /**
     * Created eagerly when the class loads, so every caller shares one page map.
     */
    private static final AdPageController INSTANCE = new AdPageController();

    /**
     * LinkedHashMap keeps pages in subscription order, which is the order removePageEvent walks
     * them.
     */
    private final Map<String, SubscribePageInfo> pages = new LinkedHashMap<>();

    public static AdPageController getInstance() {
        return INSTANCE;
    }

    private static String key(Class<?> cls, int hashCode) {
        // Concatenates the class name and the decimal hash code, e.g. class "a.Room" with hash 42
        // gives "a.Room42".
        return cls.getName() + hashCode;
    }

    public void init() {
        // Drops every tracked page together with its pending activities.
        pages.clear();
    }

    public void initData() {
        fetchActivitiesHttpData(false, false);
    }

    /**
     * 取运营活动列表：活动服务没有重建，不会有活动进来（见文件头）
     */
    public void fetchActivitiesHttpData(boolean refresh, boolean fromSocket) {
        LogUtils.d(TAG, "fetchActivitiesHttpData refresh = " + refresh + "; fromSocket = " + fromSocket);
    }

    public void subscribePage(Class<?> cls, int hashCode, int pageType, int targetAreaType) {
        String key = key(cls, hashCode);
        // A repeat subscription for the same page instance is ignored, keeping its ready flag and
        // pending activities.
        if (!pages.containsKey(key)) {
            pages.put(key, new SubscribePageInfo(cls, hashCode, pageType, targetAreaType));
        }
    }

    public SubscribePageInfo getSubscribePageInfo(Class<?> cls, int hashCode) {
        // Returns null for a page that was never subscribed or has been destroyed.
        return pages.get(key(cls, hashCode));
    }

    public void onPageReady(Class<?> cls, int hashCode) {
        SubscribePageInfo info = getSubscribePageInfo(cls, hashCode);
        // Pages that never subscribed are ignored.
        if (info != null) {
            info.setReady(true);
        }
    }

    public void onPageNotReady(Class<?> cls, int hashCode, String reason) {
        // The reason is logged before the lookup, so it is recorded even for untracked pages.
        LogUtils.d(TAG, cls.getSimpleName() + " not ready : " + reason);
        SubscribePageInfo info = getSubscribePageInfo(cls, hashCode);
        if (info != null) {
            info.setReady(false);
        }
    }

    public void onPageStart() {
        LogUtils.d(TAG, "onPageStart");
    }

    public void onPagePause(Class<?> cls, int hashCode) {
        // A pause marks the page not ready with reason "page_pause"; its pending activities stay
        // attached.
        onPageNotReady(cls, hashCode, "page_pause");
    }

    public void onPageStop() {
        LogUtils.d(TAG, "onPageStop");
    }

    public void onPageDestroy(Class<?> cls, int hashCode) {
        // Removing the entry also discards any activities still waiting on that page.
        pages.remove(key(cls, hashCode));
    }

    /**
     * @param pageType 暂停的标注页面的类型序号，-1 为没有标注的页面
     */
    public void onActivitiesPause(int pageType) {
        // Only logs the page type.
        LogUtils.d(TAG, "onActivitiesPause pageType = " + pageType);
    }

    /**
     * 活动显示过或被关掉之后，不再等在它的页面上
     */
    public void removePageEvent(@NonNull ActivitiesBean data) {
        for (SubscribePageInfo info : pages.values()) {
            // Removes the bean from each page's list by identity, since ActivitiesBean does not
            // override equals.
            info.getEvents().remove(data);
        }
    }

    public void release() {
        // Same as init: clears all tracked pages.
        init();
    }
}
