/*
 * Shows the logged-in user's alias and a row that opens ModifyPasswordActivity. The screen slides
 * in from the right inside a SlidingMenu, which is set to the left side with full-screen touch.
 * The menu opens 500 ms after creation, and the back key also opens it.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class AccountAndSecurityActivity extends SlidingActivity implements
		View.OnClickListener {
	Handler handler = new AccountSecurityHandler(this);
	private LinearLayout modifyPwdLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_account_security);
		initView();
		initListener();
		RelativeLayout rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Starts the root view one screen width to the right and moves it into place in 250 ms,
		// speeding up; on a 1080-pixel-wide display it begins 1080 pixels to the right.
		TranslateAnimation transAnimation = new TranslateAnimation(screenWidth,
				0, 0, 0);
		transAnimation.setDuration(250);
		transAnimation.setInterpolator(new AccelerateInterpolator());
		rlRootView.startAnimation(transAnimation);
		SlidingMenu sm = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		sm.setMode(SlidingMenu.LEFT);

		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setOnOpenedListener(new SlidingMenuOpenedListener(this));
		RelativeLayout parentView = (RelativeLayout) findViewById(R.id.rl_progressBar);

		// Setting a click listener makes the progress overlay clickable, so taps on it are
		// consumed; onClick ignores its id through the default branch.
		parentView.setOnClickListener(this);

		// 初始化标题栏
		initDefaultTitleBar(
				null,
				getResources().getDrawable(
						R.drawable.default_titlebar_back_selector),
				null,
				null,
				"账户与安全",
				new TitleBackClickListener(this),
				null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSlidingMenu().showMenu();
			}
		}, 500);
	}

	/**
	 * modifyPwdLayout is null until initView runs, so this must be called after it.
	 */
	protected void initListener() {
		modifyPwdLayout.setOnClickListener(this);
	}

	protected void initView() {
		String alias = "";
		// Alias stays empty when no login user bean exists.
		if (UserInfoUtils.getLoginUserBean() != null) {
			alias = UserInfoUtils.getLoginUserBean().getAlias();
		}
		((TextView) findViewById(R.id.userName)).setText(alias);
		modifyPwdLayout = (LinearLayout) findViewById(R.id.llModifyPwd);
	}

	/** 处理返回键* */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning true marks the back key as handled here, so it is not passed to super.onKeyUp;
		// all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getSlidingMenu().showMenu();
			flag = true;
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llModifyPwd:
			startActivity(new Intent(AccountAndSecurityActivity.this,
					ModifyPasswordActivity.class));
			break;

		default:
			break;
		}

	}
}
