package com.qihoo360.replugin;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for RePlugin's host API, written for this program. The plugin host is not part of this
 * build and no plugin is installed: the program then uses its own built-in classes.
 */
public class RePlugin {

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    /**
     * The view a plugin's layout makes; with no plugin installed there is none (null).
     */
    public static View fetchViewByLayoutName(String pluginName, String layoutName, ViewGroup root) {
        return null;
    }
}
