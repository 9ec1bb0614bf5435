/*
 * Handles a click on a banner or activity float with a fixed priority. A uid that is non-empty and
 * not "0" enters that room. Otherwise a non-empty aurl goes through RouterDispatcher, and
 * otherwise a non-empty url opens the event page. When none of these is set, the click does
 * nothing.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 轮播图与活动浮窗的点击：指向主播的进房间，带路由的按路由走，否则打开活动页
 */
public class BannerUtil {

    public static void onbannerClick(Activity activity, EventBean bean) {
        // A null argument or a finishing activity ends the click silently.
        if (activity == null || bean == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getUid()) && !"0".equals(bean.getUid())) {
            // Only the uid is known here, so the room bean gets an empty rid.
            IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(bean.getUid(), ""));
        } else if (!TextUtils.isEmpty(bean.getAurl())) {
            RouterDispatcher.getInstance().executeRouter(activity, bean.getAurl());
        } else if (!TextUtils.isEmpty(bean.getUrl())) {
            IntentUtils.gotoEvent(activity, bean.getUrl());
        }
    }
}
