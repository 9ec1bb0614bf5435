/*
 * Serves as the base activity for the IM screens that use a sliding menu. On restart it deletes
 * all unread records and cancels notification 0. logout closes the IM socket first and then logs
 * the user out. handleIMErrorResult turns an IM error into a forced logout, a dialog or a toast.
 * An activity event tagged "activity_im" finishes the activity.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.text.TextUtils;

import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.xiuchang.R;

import com.slidingmenu.lib.app.SlidingActivity;

public class IMSlidingActivity extends SlidingActivity {
	@Override
	protected void onRestart() {
		super.onRestart();
		clearUnreadNotify();
	}
	
	/**
	 * Every row in the unread table is removed, and only the notification with id 0 is cancelled.
	 */
	protected void clearUnreadNotify() {
		IMUnreadDbTool.deleteAll(this);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(0);
	}
	
	/**
	 * 退出 IM: 关掉 IM 长连接, 退出登录
	 */
	protected void logout() {
		IMMsgSocket.overInstance();
		HandleErrorUtils.logout();
	}

	/**
	 * typeID must not be null because equals is called on it. "203" forces a logout and a confirm
	 * dialog; any other type shows content in a dialog, or a network-error toast when content is
	 * null or empty.
	 */
	public void handleIMErrorResult(String typeID, String content, Activity mActivity) {
		DialogUtils mDialogUtils = new DialogUtils(this);
		if (typeID.equals("203")) {
			logout();// 退出im
			Dialog dialog = mDialogUtils.createConfirmDialogs(9999, getResources().getString(R.string.InfoAbout), getResources().getString(R.string.tip_shot_off_errro_str), getResources().getString(R.string.confirm), new LogoutConfirmClickListener(this,mActivity));
			// The dialog is shown only while mActivity is not finishing, but the dismiss listener
			// is attached either way.
			if (!mActivity.isFinishing()) {
				dialog.show();
			}
			dialog.setOnDismissListener(new LogoutDialogDismissListener(this, mActivity));
		} else if (!TextUtils.isEmpty(content)) {
			Dialog dialog = mDialogUtils.createDiaglog(content);
			dialog.show();

		} else {
			showToast(getResources().getString(R.string.tip_network_error_title));
		}
	}

	
	@Override
	protected void onActivityEvent(ActivityEvent event, String tag) {
		super.onActivityEvent(event, tag);
		if ("activity_im".equals(tag)) {
			finish();
		}

	}

	
}
