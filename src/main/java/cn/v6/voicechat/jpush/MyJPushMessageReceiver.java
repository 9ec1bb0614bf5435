/*
 * Subclass of JPush's PushReceiver whose onReceive only delegates to the parent and adds nothing.
 */
package cn.v6.voicechat.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushReceiver;

public class MyJPushMessageReceiver extends PushReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

}
