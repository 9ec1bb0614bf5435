/*
 * Read-only per-gift prompt settings, all strings. SpecialGiftTipBean maps gift ids to these, and
 * checkboxType is the key into its checkboxTypeText map.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 特殊礼物的提示配置: 单价 sl, 名称, 勾选框类型, 上报的分组
 */
public class SpecialGiftIdConfig implements Serializable {

    private String sl;
    private String name;
    private String checkboxType;
    private String group;

    public String getSl() {
        return sl;
    }

    public String getName() {
        return name;
    }

    public String getCheckboxType() {
        return checkboxType;
    }

    public String getGroup() {
        return group;
    }
}
