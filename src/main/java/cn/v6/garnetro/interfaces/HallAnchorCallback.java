/*
 * Typed by the anchor class T; tags come back as HotTag.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.v6library.bean.HotTag;

import java.util.List;

/**
 * 大厅的主播卡片：点主播进他的房间；卡片上的标签图从本地存的主播标签中查
 */
public interface HallAnchorCallback<T> {

    void openAnchorRoom(T anchor);

    List<HotTag> getTagInfoWithSp();
}
