/*
 * Read-only display data for one user: avatar url, room id and name, all Strings.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 代理用户
 */
public class ProxyUser {

    private String picUrl;
    private String rid;
    private String alias;

    public String getPicUrl() {
        return picUrl;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }
}
