/*
 * Turns a launch intent that carries push JSON into one PushEvent on V6RxBus, posted at most once
 * per intent.
 */
package cn.v6.push.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.push.event.PushEvent;

import com.common.bus.V6RxBus;

/**
 * 推送的公共处理
 */
public class PushCommonUtils {

    /**
     * 点推送打开大厅时推送内容所在的 extra
     */
    public static final String KEY_PUSH_JSON = "push_json";

    /**
     * 大厅被点开的推送拉起时，把推送内容交给大厅的推送处理（PushEvent）；处理过的 extra 删掉，重建时不再处理
     */
    public static void hallToPushDetial(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        String pushJson = intent.getStringExtra(KEY_PUSH_JSON);
        // A missing or empty extra posts nothing and leaves the intent unchanged.
        if (TextUtils.isEmpty(pushJson)) {
            return;
        }
        intent.removeExtra(KEY_PUSH_JSON);
        V6RxBus.INSTANCE.postEvent(new PushEvent(pushJson));
    }
}
