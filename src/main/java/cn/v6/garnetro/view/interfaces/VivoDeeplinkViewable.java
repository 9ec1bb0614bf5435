/*
 * Called with the deep link data as one VivoDeepLinkBean; nothing is returned.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VivoDeepLinkBean;

/**
 * vivo 渠道深度链接的接收方
 */
public interface VivoDeeplinkViewable {

    void getVivoDeeplink(VivoDeepLinkBean vivoDeepLinkBean);
}
