package io.rong.push;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for RongCloud's push client, written for this program. Push services are not part of
 * this build: registering Xiaomi push registers nothing.
 */
public class RongPushClient {

    public static void registerMiPush(Context context, String appId, String appKey) {
        Log.i("RongPushClient", "Xiaomi push is not available; nothing registered for app " + appId);
    }
}
