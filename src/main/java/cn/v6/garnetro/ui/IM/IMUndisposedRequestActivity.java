/*
 * Shows pending friend requests and group invitations in two ListViews, switched by a two-tab
 * radio bar. selectedListId records which list is active, and updateEmptyView shows blank text for
 * that list when its adapter is empty. refreshData runs from onCreate and onNewIntent: it creates
 * the adapters or notifies them, then starts a new engine fetch using the user id and the stored
 * password. onRestart shows the loading overlay, reconnects the socket and fetches again with the
 * last engine. The socket listener is attached in connectSocket and removed in onDestroy.
 */
package cn.v6.garnetro.ui.IM;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.IM.IMUndisposedFriendRequestAdapter;
import cn.v6.garnetro.adapter.IM.IMUndisposedGroupRequestAdapter;
import cn.v6.garnetro.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 功能：未处理好友申请与未处理群邀请界面
 * 
 */
public class IMUndisposedRequestActivity extends IMSlidingActivity implements View.OnClickListener {
	@SuppressLint("HandlerLeak")
	Handler handler = new UndisposedRequestHandler(this);
	private RelativeLayout progressBar;
	private TextView loadingHint;
	private View blankView;
	private TextView blankText;
	IMUndisposedFriendRequestAdapter friendAdapter;
	IMUndisposedGroupRequestAdapter groupAdapter;
	/**
	 * Starts on the friend list id, to match the tab checked in onCreate. updateEmptyView treats
	 * any other value as the group list.
	 */
	int selectedListId = R.id.friend_request_list;
	private ImUndisposedFriendRequestionsEngine friendRequestEngine;
	ListView friendRequestList;
	ListView groupRequestList;
	private RadioGroup secondBar;
	RadioButton friendRequestButton;
	RadioButton groupRequestButton;
	ImageView tabLeft;
	ImageView tabRight;
	private RelativeLayout slidingView;
	private int screenWidth;

	// 在标签上显示好友申请数量
	void updateFriendRequestTitle() {
		// The count is the size of the manager's friend list; for example, 3 pending requests give
		// "好友申请(3)".
		friendRequestButton.setText("好友申请(" + IMRequestManager.getInstance().getFriendList().size() + ")");
	}

	// 在标签上显示群申请数量
	void updateGroupRequestTitle() {
		groupRequestButton.setText("群申请(" + IMRequestManager.getInstance().getGroupList().size() + ")");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Bringing this activity back with a new intent reloads the adapters and starts another
		// fetch.
		refreshData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_undisposedrequest);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.im_requestactivity_title), new UndisposedRequestBackClickListener(this), null);
		slidingView = (RelativeLayout) findViewById(R.id.slidingview);
		groupRequestList = (ListView) findViewById(R.id.group_request_list);
		friendRequestList = (ListView) findViewById(R.id.friend_request_list);
		// Only the friend list is made visible here, in line with the friend tab being selected
		// below.
		friendRequestList.setVisibility(View.VISIBLE);
		blankView = findViewById(R.id.rl_blank);
		blankText = (TextView) blankView.findViewById(R.id.tv_blank);
		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
		secondBar = (RadioGroup) findViewById(R.id.secondbar);
		tabLeft = (ImageView) findViewById(R.id.tab_left);
		tabRight = (ImageView) findViewById(R.id.tab_right);
		friendRequestButton = (RadioButton) findViewById(R.id.friendrequest);
		// The friend tab is checked on both the button and the group, and the left indicator alone
		// is selected, so the starting UI agrees with selectedListId.
		friendRequestButton.setChecked(true);
		groupRequestButton = (RadioButton) findViewById(R.id.grouprequest);
		secondBar.check(R.id.friendrequest);
		tabLeft.setSelected(true);
		tabRight.setSelected(false);
		// Setting any click listener, even null, makes the overlay clickable, so taps on it are
		// consumed instead of reaching the lists beneath.
		progressBar.setOnClickListener(null);
		friendRequestList.setOnItemClickListener(new FriendRequestItemClickListener(this));
		secondBar.setOnCheckedChangeListener(new RequestTabChangeListener(this));
		// The listener is attached to the socket before refreshData starts the first fetch.
		connectSocket();
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		slidingView.startAnimation(animation);
		refreshData();
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setShadowWidth(20);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setOnOpenedListener(new UndisposedRequestMenuOpenedListener(this));
	}

	private void refreshData() {
		// The first call creates each adapter and attaches it to its list; later calls only notify
		// it of new data.
		if (friendAdapter == null) {
			friendAdapter = new IMUndisposedFriendRequestAdapter(this);
			friendRequestList.setAdapter(friendAdapter);
		} else {
			friendAdapter.notifyDataSetChanged();
		}
		// updateEmptyView needs the adapter of the selected list to exist, and at this point only
		// friendAdapter is certain to, which matches the starting selection.
		updateEmptyView();
		if (groupAdapter == null) {
			groupAdapter = new IMUndisposedGroupRequestAdapter(this);
			groupRequestList.setAdapter(groupAdapter);
		} else {
			groupAdapter.notifyDataSetChanged();
		}
		// Each call replaces the stored engine with a new one. onRestart reuses whichever engine
		// was stored last, so refreshData must have run first.
		friendRequestEngine = new ImUndisposedFriendRequestionsEngine(new UndisposedRequestEngineCallback(this));
		friendRequestEngine.getAllData(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext));
	}
	/**
	 * Picks the adapter and the empty text for the selected list. A count of 0 shows the blank
	 * view with that text; otherwise the blank view is hidden.
	 */
	final void updateEmptyView() {
		Adapter adapter = null;
		String text = null;
		if (selectedListId == R.id.friend_request_list) {
			adapter = friendAdapter;
			text = "暂无好友申请";
		} else {
			adapter = groupAdapter;
			text = "暂无群邀请";
		}
		if (adapter.getCount() == 0) {
			blankText.setText(text);
			blankView.setVisibility(View.VISIBLE);
		} else {
			blankView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	 * visability is a View visibility constant. A null or empty msg leaves the previous hint text
	 * unchanged.
	 */
	public void loadVisible(int visability, String msg) {
		progressBar.setVisibility(visability);
		if (!TextUtils.isEmpty(msg)) {
			loadingHint.setText(msg);
		}
	}

 
	@Override
	protected void onRestart() {
		super.onRestart();
		// Passing null for msg shows the overlay with whatever hint text it had before.
		loadVisible(View.VISIBLE, null);
		connectSocket();
		friendRequestEngine.getAllData(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext));
	}

	/**
	 * An IllegalArgumentException from createInstance shows the logout dialog; without a logged-in
	 * user nothing happens.
	 */
	private void connectSocket() {
		if (UserInfoUtils.getUserBean() != null) {
			try {
				IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext)).setImListener(imListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(this);
			}
		}
	}

	/**
	 * This field is initialised before onCreate runs, so connectSocket never passes null.
	 */
	private IMListener imListener = new UndisposedRequestImListener(this);
}
