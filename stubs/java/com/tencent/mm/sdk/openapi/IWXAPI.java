package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK's API, written for this program.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Sends a request to WeChat; false when WeChat cannot take it. WeChat answers later through
     * the app's wxapi.WXEntryActivity.
     */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer carried by the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
