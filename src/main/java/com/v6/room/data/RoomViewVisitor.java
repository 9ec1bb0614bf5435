/*
 * Decides when to send one room_view_show statistics event for a single view. Data arrival, layout
 * and visibility changes all lead into reportIfShown, which sends only when every condition holds.
 * The reported flag keeps repeated calls silent, and a visibility other than VISIBLE clears it, so
 * the next show reports again.
 */
package com.v6.room.data;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;

/**
 * 房间里一块区域 (如公聊区) 的曝光: 区域的数据到了、它在屏幕上摆好并且可见时报一次展示; 隐藏后再显示时再报.
 * roomConfig 是这块区域在房间配置里的名字, children 是区域里另外要报的子模块.
 */
public class RoomViewVisitor {

    private final String moduleId;
    private final View view;
    private final int roomPosition;
    private final List<String> roomConfig;
    private final boolean reportEnabled;
    private final List<String> children;

    /**
     * Set by loadingData and never cleared, so later layouts or re-shows can report again without
     * new data.
     */
    private boolean dataLoaded;
    private boolean reported;

    public RoomViewVisitor(String moduleId, View view, int roomPosition, List<String> roomConfig,
                           boolean reportEnabled, List<String> children) {
        this.moduleId = moduleId;
        this.view = view;
        this.roomPosition = roomPosition;
        this.roomConfig = roomConfig;
        this.reportEnabled = reportEnabled;
        this.children = children;
    }

    /** 区域的数据到了 */
    public void loadingData() {
        dataLoaded = true;
        reportIfShown();
    }

    public void onViewLayout() {
        reportIfShown();
    }

    public void onViewVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            // Hiding clears the flag instead of reporting. With data loaded, VISIBLE, GONE,
            // VISIBLE sends two events in total, one for each show.
            reported = false;
            return;
        }
        reportIfShown();
    }

    private void reportIfShown() {
        // isShown also checks every ancestor. A zero height catches a view that is visible but not
        // yet laid out, and reportEnabled false turns every call into a no-op.
        if (!reportEnabled || reported || !dataLoaded || !view.isShown() || view.getHeight() == 0) {
            return;
        }
        reported = true;
        Map<String, String> event = new HashMap<>();
        event.put("event", "room_view_show");
        event.put("module", moduleId);
        event.put("position", String.valueOf(roomPosition));
        // String.join throws on a null list, so roomConfig and children must be non-null; an empty
        // list is sent as an empty string.
        event.put("config", String.join(",", roomConfig));
        event.put("children", String.join(",", children));
        V6StatisticProxy.Companion.sendV6StatisticsEvent(event);
    }
}
