/*
 * isProxy returns the raw int proxy, not a boolean, so callers test its value themselves.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 代理信息
 */
public class ProxyInfo {

    private int proxy;
    private int pxuid;

    public int isProxy() {
        return proxy;
    }

    public int getPxuid() {
        return pxuid;
    }
}
