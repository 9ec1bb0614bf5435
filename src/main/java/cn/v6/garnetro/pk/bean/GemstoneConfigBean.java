package cn.v6.garnetro.pk.bean;

import java.io.Serializable;

/**
 * 宝石 PK 的配置: PK 中送的宝石道具
 */
public class GemstoneConfigBean implements Serializable {

    private String propid;

    public String getPropid() {
        return propid;
    }
}
