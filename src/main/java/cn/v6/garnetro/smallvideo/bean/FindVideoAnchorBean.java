package cn.v6.garnetro.smallvideo.bean;

import java.io.Serializable;

/**
 * 发现页短视频里的一位主播; PluginPlayerManager 按列表缓存它们, 记下正在播的主播与视频的位置
 */
public class FindVideoAnchorBean implements Serializable {
}
