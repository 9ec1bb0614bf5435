/*
 * Hosts the message fragment in the content frame, shows the unread-message badge and turns IM
 * error results into a logout dialog or a toast. The fragment calls back through
 * LoadingDialogListener to hide the loading view once the connection answers.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.xiuchang.R;

/**
 * 旧私信的主页: 承载聊天消息界面 MessageFragment, 显示未读新消息数, 处理 IM 连接的错误结果.
 */
public class IMHomeActivity extends BaseFragmentActivity implements MessageFragment.LoadingDialogListener {

	private TextView tipView;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_home);
		tipView = findViewById(R.id.tv_im_tip);
		loadingView = findViewById(R.id.pb_im_loading);
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_im_content, MessageFragment.newInstance()).commit();
		}
	}

	/**
	 * IM 连接有了回应: 收起加载中
	 */
	@Override
	public void onDismissDialog() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 有未读新消息时显示其数目
	 */
	public void tipMessage() {
		int count = IMMessageLastManager.getInstance().getNewMsgCount();
		tipView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// Counts above MAX_NUM show as MAX_NUM followed by "+", so if MAX_NUM were 99, a count of
		// 150 shows "99+". The text is set even when the badge is hidden at zero.
		tipView.setText(count > MessageFragment.MAX_NUM ? MessageFragment.MAX_NUM + "+" : String.valueOf(count));
	}

	/**
	 * "203" 为登录失效: 提示重新登录; 其他错误显示服务器的说明
	 */
	public void handleIMErrorResult(String typeID, String content, Activity activity) {
		if ("203".equals(typeID)) {
			HandleErrorUtils.showLogoutDialog(activity);
		} else if (!TextUtils.isEmpty(content)) {
			showToast(content);
		} else {
			showToast(getString(R.string.tip_network_error_title));
		}
	}

	/**
	 * IM 连接上请求 t 的结果不是 "001" 时
	 */
	public void handleIMSocketErrorResult(int typeId, String t, String typeID, String content) {
		// typeId and t are not used here. Only the server's typeID and content decide what is
		// shown.
		handleIMErrorResult(typeID, content, this);
	}
}
