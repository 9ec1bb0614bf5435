/*
 * Shows three IM switches (add friend, join group, hide) whose states are read from
 * IMSettingsManager, and slides the screen in from the right edge. In onCreate the activity
 * registers imListener on the IM socket, attaches one listener to each switch, sets up the left
 * sliding menu and then fills the switches through refreshSwitches. changeSetting sends a single
 * named setting to the socket with imSetting, and the reply comes back through imListener.
 * onDestroy removes that listener again.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.manager.IM.IMSettingsManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;
import cn.v6.xiuchang.R;

import com.slidingmenu.lib.SlidingMenu;

/**
 * IM设置界面
 * 
 */
public class IMSettingsActivity extends IMSlidingActivity implements View.OnClickListener {
	Handler handler = new IMSettingsHandler(this);
	private int screenWidth;
	private RelativeLayout contentLayout;
	private SwitchButton addFriendSwitch;
	private SwitchButton joinGroupSwitch;
	private SwitchButton imHideSwitch;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_imsettings);
		// The back icon and the title come from resources, and a back click goes to
		// IMSettingsBackClickListener.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.imsettings_title), new IMSettingsBackClickListener(this), null);
		contentLayout = (RelativeLayout) findViewById(R.id.imsettings);
		addFriendSwitch = (SwitchButton) findViewById(R.id.action_addfriend_switch);
		joinGroupSwitch = (SwitchButton) findViewById(R.id.action_joingroup_switch);
		imHideSwitch = (SwitchButton) findViewById(R.id.action_imhide_switch);
		addFriendSwitch.setOnCheckedChangeListener(new AddFriendSwitchListener(this));
		imHideSwitch.setOnCheckedChangeListener(new ImHideSwitchListener(this));
		joinGroupSwitch.setOnCheckedChangeListener(new JoinGroupSwitchListener(this));
		// The socket is reached only when a user is logged in; an IllegalArgumentException from
		// createInstance opens the logout dialog instead of ending the activity.
		if (UserInfoUtils.getUserBean() != null) {
			try {
				IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext)).setImListener(imListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(this);
			}
		}
		// The start X is the full screen width in pixels, so the content begins just past the
		// right edge and moves to 0 over 250 ms, speeding up as it goes.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		contentLayout.startAnimation(animation);
		// The menu sits on the left with a 20-pixel shadow and can be dragged from anywhere on the
		// screen.
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setShadowWidth(20);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setOnOpenedListener(new IMSettingsMenuOpenedListener(this));
		refreshSwitches();
	}
	/**
	 * Each switch is set from the matching getter on the IMSettingsManager instance, so the screen
	 * shows whatever that manager currently holds.
	 */
	final void refreshSwitches() {
		addFriendSwitch.setChecked(IMSettingsManager.getInstance().getFriend(), false);
		imHideSwitch.setChecked(IMSettingsManager.getInstance().getHid(), false);
		joinGroupSwitch.setChecked(IMSettingsManager.getInstance().getGroup(), false);
	}
	/**
	 * 把一项设置的改动发给 IM 服务器; 其结果由 imListener 收到
	 */
	final void changeSetting(String name, boolean on) {
		// This uses the same login guard and error handling as onCreate, so nothing is sent when
		// no user is logged in.
		if (UserInfoUtils.getUserBean() != null) {
			try {
				IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext)).imSetting(name, on);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(this);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The removal happens only when getInstanceForStop returns an instance, which avoids a
		// null dereference once the socket is gone.
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().removeImListener(imListener);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate passes
	 * it to the socket.
	 */
	private IMListener imListener = new IMSettingsImListener(this);
}
