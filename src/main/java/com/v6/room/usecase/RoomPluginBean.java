/*
 * Serializable holder for a list of plugin entries, each with an id, title, icon and url exposed
 * through getters only. getList returns the stored list as is, null until something fills the
 * field.
 */
package com.v6.room.usecase;

import java.io.Serializable;
import java.util.List;

/**
 * 房间的插件 (底部栏与标题栏上的入口): 每个插件的 id, 名字, 图标与点开的地址
 */
public class RoomPluginBean implements Serializable {

    private List<Plugin> list;

    public List<Plugin> getList() {
        return list;
    }

    public static class Plugin implements Serializable {

        private String id;
        private String title;
        private String icon;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
