package cn.v6.voicechat.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imlib.model.Conversation;

/**
 * 极光推送接收器
 */

public class V6JPushReceiver extends BroadcastReceiver {

	private static final String TAG = V6JPushReceiver.class.getSimpleName();

	private NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		Logger.e(TAG, "ishide---" + ActivityManagerUtils.isAppExist());
		Logger.e(TAG,
				"ActivityManagerUtils.isAppExist()---"
						+ ActivityManagerUtils.isAppExist());
		Logger.e(TAG, "appexit---" + ActivityManagerUtils.isAppExist());
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Logger.d(TAG, "JPush用户注册成功");

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {
			try {
				// When isAppExist reports true, the custom message is dropped with no
				// notification.
				if (ActivityManagerUtils.isAppExist()) {
					return;
				}
				// A null bundle or a null parse result throws here or at toString below, and the
				// catch block only logs it.
				String json = bundle.getString("cn.jpush.android.EXTRA");
				Logger.d(TAG, "接受到推送下来的自定义消息－－extra" + json);
				if (TextUtils.isEmpty(json)) {
					return;
				}
				V6JPushBean v6jPushBean = JsonParseUtils.json2Obj(json,
						V6JPushBean.class);
				Logger.d(TAG, "lasttm---=======" + v6jPushBean.toString());
				// A non-numeric sentTime drops the message before any notification is built.
				if (!CharacterUtils.isNumeric(v6jPushBean.getSentTime())) {
					return;
				}
				Logger.d(TAG,
						"lasttm-11111--=======" + v6jPushBean.toString());

				// Notifications are posted only when isProessRunning reports no process with this
				// name.
				if (!ActivityManagerUtils
						.isProessRunning("io.rong.push")) {
					// Only the exact type "order" takes this branch. Every other type, null
					// included, gets the conversation notification.
					if ("order".equals(v6jPushBean.getType())) {
						NotificationManager manager = (NotificationManager) ContextHolder
								.getContext().getSystemService(
										Context.NOTIFICATION_SERVICE);
						final NotificationCompat.Builder builder = new NotificationCompat.Builder(
								ContextHolder.getContext());

						builder.setContentTitle("您有新订单")
								.setContentText(
										v6jPushBean.getOperatorUserName()
												+ "向您下单啦！");
						Intent launchIntent = ContextHolder
								.getContext()
								.getPackageManager()
								.getLaunchIntentForPackage(
										ContextHolder.getContext()
												.getPackageName());
						// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same
						// request code before making a new one, so only the latest order
						// notification carries a live intent.
						PendingIntent dPendingIntent = PendingIntent
								.getActivity(
										ContextHolder.getContext(),
										0x5ba0,
										launchIntent,
										PendingIntent.FLAG_CANCEL_CURRENT);

						// The small icon is resolved by resource name at runtime. getIdentifier
						// returns 0 if no such drawable exists.
						builder.setContentIntent(dPendingIntent)
								.setTicker("您有新订单")
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true).setOngoing(false)
								.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
								.setSmallIcon(
										ContextHolder
												.getContext()
												.getResources()
												.getIdentifier(
														"icon_launcher_phone",
														"drawable",
														ContextHolder
																.getContext()
																.getPackageName()));
						// A fixed id means each new order notification replaces the previous one.
						// It uses a different id from the conversation branch, so the two kinds
						// can coexist.
						manager.notify(0x1e, builder.build());
					} else {
						// The ticker text is looked up by resource name from the receiving
						// context's package.
						String ticker = context
								.getResources()
								.getString(
										context.getResources()
												.getIdentifier(
														"rc_notification_ticker_text",
														"string",
														context.getPackageName()));

						NotificationManager manager = (NotificationManager) ContextHolder
								.getContext().getSystemService(
										Context.NOTIFICATION_SERVICE);
						final NotificationCompat.Builder builder = new NotificationCompat.Builder(
								ContextHolder.getContext());
						String title = bundle
								.getString("cn.jpush.android.TITLE");
						String message = bundle
								.getString("cn.jpush.android.MESSAGE");
						builder.setContentTitle(title).setContentText(message);
						Uri uri = Uri.parse(
								"rong://"
										+ context.getApplicationInfo().packageName)
								.buildUpon()
								.appendPath("conversation")
								.appendPath(
										Conversation.ConversationType.PRIVATE
												.getName().toLowerCase())
								.appendQueryParameter("targetId",
										v6jPushBean.getTargetId())
								.appendQueryParameter("title",
										v6jPushBean.getTargetUserName())
								.build();

						Intent conversationIntent = new Intent(
								"android.intent.action.VIEW", uri);
						// NEW_TASK is needed because the activity is started from a PendingIntent
						// created in a receiver, not from an activity.
						conversationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PendingIntent contentIntent = PendingIntent
								.getActivity(
										context,
										0x3039,
										conversationIntent,
										PendingIntent.FLAG_CANCEL_CURRENT);

						builder.setContentIntent(contentIntent)
								.setTicker(ticker)
								.setWhen(System.currentTimeMillis())
								.setAutoCancel(true).setOngoing(false)
								.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
								.setSmallIcon(
										ContextHolder
												.getContext()
												.getResources()
												.getIdentifier(
														"icon_launcher_phone",
														"drawable",
														ContextHolder
																.getContext()
																.getPackageName()));
						// This fixed id makes each new conversation notification replace the
						// previous one, whatever its targetId.
						manager.notify(0x0a, builder.build());
					}
					String msg = bundle
							.getString("cn.jpush.android.MESSAGE");
					Logger.d(TAG, "bundle---" + bundle);
					Logger.d(TAG, "message---" + msg);
				}
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			Logger.d(TAG, "接受到推送下来的通知");
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {
			Logger.d(TAG, "用户点击打开了通知");

		} else {
			Logger.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

}
