package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for JPush's broadcast receiver, written for this program. No push server sends to this
 * build; a broadcast that reaches it is logged.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PushReceiver", "push broadcast " + (intent == null ? null : intent.getAction()));
    }
}
