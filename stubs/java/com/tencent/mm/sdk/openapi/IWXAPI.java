package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the old WeChat SDK's API, written for this program.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands WeChat's answer carried by the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
