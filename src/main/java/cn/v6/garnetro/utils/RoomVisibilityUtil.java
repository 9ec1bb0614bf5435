/*
 * Keeps two visibility votes on a view as tags, one from client logic and one from server config,
 * and recomputes the real visibility after either changes. A direct setVisibility call on the view
 * is overwritten the next time either setter runs.
 */
package cn.v6.garnetro.utils;

import android.view.View;

import cn.v6.garnetro.R;

/**
 * 房间入口的显示由两方决定：客户端（房间类型等）和服务端（配置下发）；两方都让显示时才显示
 */
public class RoomVisibilityUtil {

    private RoomVisibilityUtil() {
    }

    /**
     * 客户端这一方的显示
     */
    public static void setLocalVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.room_visibility_local, visibility);
        apply(view);
    }

    /**
     * 服务端这一方的显示
     */
    public static void setServerVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.room_visibility_server, visibility);
        apply(view);
    }

    private static void apply(View view) {
        // Either vote set to anything other than VISIBLE, including INVISIBLE, ends as GONE. For
        // example, local VISIBLE with server INVISIBLE gives GONE.
        view.setVisibility(isVisible(view.getTag(R.id.room_visibility_local))
                && isVisible(view.getTag(R.id.room_visibility_server)) ? View.VISIBLE : View.GONE);
    }

    /**
     * 还没有设置过的一方不拦着
     */
    private static boolean isVisible(Object tag) {
        // A side never set has a null tag, which is not an Integer, so it counts as visible.
        return !(tag instanceof Integer) || (Integer) tag == View.VISIBLE;
    }
}
