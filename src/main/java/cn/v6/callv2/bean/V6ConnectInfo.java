/*
 * Wraps one video co-host user as a sticky-header list item. stickyId chooses the group the item
 * falls under, queue or recent invites, and the wrapped user cannot be replaced.
 */
package cn.v6.callv2.bean;

import com.lib.adapter.extension.stickyHeader.StickyBean;

/**
 * 视频连麦麦序列表的一项: 一位用户, 按麦序和最近邀请吸顶分组
 */
public class V6ConnectInfo extends StickyBean {
    private final V6ConnectSeatUserInfo itemBean;
    /**
     * Zero until setStickyId is called; the list groups items that share a value under one header.
     */
    private long stickyId;

    public V6ConnectInfo(V6ConnectSeatUserInfo itemBean) {
        this.itemBean = itemBean;
    }

    public V6ConnectSeatUserInfo getItemBean() {
        return itemBean;
    }

    public long getStickyId() {
        return stickyId;
    }

    public void setStickyId(long stickyId) {
        this.stickyId = stickyId;
    }
}
