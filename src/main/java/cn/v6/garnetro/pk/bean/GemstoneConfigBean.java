package cn.v6.garnetro.pk.bean;

import java.io.Serializable;

/**
 * 宝石 PK 的配置: PK 中送的宝石道具
 */
public class GemstoneConfigBean implements Serializable {

    private String propid;
    /** 宝石 PK 为 "1" */
    private String isGemstone;

    public String getIsGemstone() {
        return isGemstone;
    }

    public String getPropid() {
        return propid;
    }
}
