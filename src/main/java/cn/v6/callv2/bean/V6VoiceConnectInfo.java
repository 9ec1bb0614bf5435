/*
 * Wraps one voice co-host user as a sticky-header list item. Items with equal stickyId share a
 * header, and the wrapped user cannot be replaced.
 */
package cn.v6.callv2.bean;

import com.lib.adapter.extension.stickyHeader.StickyBean;

/**
 * 麦序列表的一项: 一位语音连麦用户, 带吸顶分组
 */
public class V6VoiceConnectInfo extends StickyBean {
    private final V6ConnectVoiceInfo itemBean;
    /**
     * Zero until setStickyId is called.
     */
    private long stickyId;

    public V6VoiceConnectInfo(V6ConnectVoiceInfo itemBean) {
        this.itemBean = itemBean;
    }

    public V6ConnectVoiceInfo getItemBean() {
        return itemBean;
    }

    public long getStickyId() {
        return stickyId;
    }

    public void setStickyId(long stickyId) {
        this.stickyId = stickyId;
    }
}
