/*
 * Read-only description of one gift box section's upgrade mask. All four fields are strings, so
 * the mask flag arrives as text such as "1", not as a boolean.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 礼物盒分区的升级遮罩: cid 分区, mask 为 1 时遮住, 附标题与正文
 */
public class PropBoxMaskBean implements Serializable {

    private String cid;
    private String mask;
    private String title;
    private String content;

    public String getCid() {
        return cid;
    }

    public String getMask() {
        return mask;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
