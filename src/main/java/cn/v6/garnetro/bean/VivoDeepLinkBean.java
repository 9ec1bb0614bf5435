/*
 * Nests a data object that holds a deeplink string. Reading the link needs a null check on getData
 * first.
 */
package cn.v6.garnetro.bean;

/**
 * vivo 深度链接
 */
public class VivoDeepLinkBean {

    private VivoDataBean data;

    public VivoDataBean getData() {
        return data;
    }

    public static class VivoDataBean {

        private String deeplink;

        public String getDeeplink() {
            return deeplink;
        }
    }
}
