/*
 * Holds the plugin interface keys and picks which streamer plugin build to load.
 */
package cn.v6.garnetro.streamer.bean;

import cn.v6.garnetro.smallvideo.plugin.ABIFilter;

public class StreamerConstant {

    public static final String PLUGIN_V6LIVE_INTERFACE = "activity_plugin_publisher_context";
    public static final String PLUGIN_VIDEO_MANAGER_INTERFACE = "activity_plugin_video_manager_activity";
    public static final String PLUGIN_MANY_VIDEO_MANAGER = "activity_plugin_many_video_manager_activity";


    /**
     * Returns the arm64 name when ABIFilter reports a 64-bit process and the arm32 name otherwise.
     */
    public static String getPluginName() {
        boolean isProcess64Bit = ABIFilter.Companion.isProcess64Bit();
        if (isProcess64Bit) {
            return "v6streamer_plugin_arm64";
        } else {
            return "v6streamer_plugin_arm32";
        }
    }

}
