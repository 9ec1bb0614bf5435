package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the old Weibo share SDK's API, written for this program.
 */
public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();
}
