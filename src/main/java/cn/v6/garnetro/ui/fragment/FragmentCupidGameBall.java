/*
 * Runs a ball-drawing panel inside a GameRoomActivity. A tap on the ball grid is mapped to a ball
 * index, sent as an award request through GameSapphireAwardEngine, and the result is played as a
 * short animation driven by BallAnimationBean. The ready flag gates input: sending clears it, and
 * either engine callback sets it again. Two mode buttons choose which request type is sent. The
 * close button hides the activity view whose id arrives in the "groupId" argument.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.GameBallAdapter;
import cn.v6.garnetro.bean.BallAnimationBean;
import cn.v6.garnetro.engine.GameSapphireAwardEngine;
import cn.v6.garnetro.engine.GameSapphireAwardEngine.GameSapphireAwardAsyncTaskListener;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;

public class FragmentCupidGameBall extends FragmentBase implements View.OnClickListener {

	private View dialogView;
	GameRoomActivity roomActivity;
	Button[] buttons;
	private SimpleDraweeView[] backgrounds;
	private View gameContent;
	private FrameLayout ballGrid;
	private View promptView;

	GameBallAdapter ballAdapter;
	GameSapphireAwardEngine awardEngine;
	/**
	 * True while no draw request is in flight; taps on the grid are ignored while it is false.
	 */
	boolean ready = true;
	BallAnimationBean animationBean;
	LinearInterpolator interpolator;
	ObjectAnimator animator;
	/**
	 * Id of a view in the host activity, read from the arguments; the close button hides that
	 * view.
	 */
	private int groupId;

	public FragmentCupidGameBall() {
		buttons = null;
		backgrounds = null;
		gameContent = null;
		ballGrid = null;
		ballAdapter = null;
		awardEngine = null;
		ready = true;
		animationBean = null;
		interpolator = new LinearInterpolator();
		animator = null;
		groupId=0;
	}

	// 根据触摸坐标找出被点中的球，没有点中时返回 -1
	private int findBallIndex(float x, float y) {
		int i;
		// Each ballPosition row holds width, height, left and top, and each edge is converted with
		// DisPlayUtil.getPix before comparing. For example, a row {50, 50, 10, 20} matches when x
		// is between getPix(10) and getPix(60) and y is between getPix(20) and getPix(70). The
		// first matching row in array order wins.
		for (i = 0; i < GameBallAdapter.ballPosition.length; i++) {
			if (x >= DisPlayUtil.getPix(roomActivity, GameBallAdapter.ballPosition[i][2])
					&& x <= DisPlayUtil.getPix(roomActivity,
							GameBallAdapter.ballPosition[i][2] + GameBallAdapter.ballPosition[i][0])
					&& y >= DisPlayUtil.getPix(roomActivity, GameBallAdapter.ballPosition[i][3])
					&& y <= DisPlayUtil.getPix(roomActivity,
							GameBallAdapter.ballPosition[i][3] + GameBallAdapter.ballPosition[i][1])) {
				return i;
			}
		}
		i = -1;
		return i;
	}

	// 发送抽取请求，未登录时关闭页面
	private void sendSapphireAward(int ballIndex) {
		// Blocks new taps until the request ends. The success and error callbacks set the flag
		// back.
		ready = false;
		UserBean userBean = UserInfoUtils.getUserBean();
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			String type;
			// The selection state of buttons[4], set in onClick, picks the request type: "99"
			// sends {index, 0}, anything else sends "1" with {index}.
			if (buttons[4].isSelected()) {
				type = "99";
			} else {
				type = "1";
			}
			int[] balls = type.equals("99") ? new int[] { ballIndex, 0 } : new int[] { ballIndex };
			awardEngine.sendSapphireAward(encpass, type, balls,
					roomActivity.getWrapRoomInfo().getRoominfoBean().getId());
		} else {
			// Without a user bean or a stored encpass, no request is sent and the host activity is
			// finished.
			roomActivity.finish();
		}
	}

	// 播放抽取结果的动画
	private void startBallAnimation(int[] balls, String award) {
		if (roomActivity != null) {
			// A single animation bean is reused for every draw and refilled with the new result
			// before each run.
			if (animationBean == null) {
				animationBean = new BallAnimationBean();
			}
			animationBean.setAnimationInfo(roomActivity, ballAdapter, balls, award);
			// Drives the bean's "percent" property from 1 to 9 linearly over 500 ms; the animator
			// sets the value by calling setPercent on the bean.
			animator = ObjectAnimator.ofInt(animationBean, "percent", new int[] { 1, 9 });
			animator.setInterpolator(interpolator);
			animator.setDuration(500L);
			animator.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		roomActivity = (GameRoomActivity) getActivity();
		dialogView = roomActivity.getLayoutInflater().inflate(
				R.layout.dialog_game_ball, null);
		// Consumes every touch on the panel root so that touches do not reach the views beneath
		// it.
		dialogView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(
					View v,
					MotionEvent event) {
				return true;
			}
		});
		buttons = new Button[5];
		ballGrid = (FrameLayout) dialogView.findViewById(R.id.grid_ball);
		promptView = dialogView.findViewById(R.id.rela_promt);
		gameContent = dialogView.findViewById(R.id.game_content);
		buttons[0] = (Button) dialogView.findViewById(R.id.bt_close);
		buttons[1] = (Button) dialogView.findViewById(R.id.bt_1);
		buttons[2] = (Button) dialogView.findViewById(R.id.bt_2);
		buttons[3] = (Button) dialogView.findViewById(R.id.bt_3);
		buttons[4] = (Button) dialogView.findViewById(R.id.bt_4);
		backgrounds = new SimpleDraweeView[2];
		backgrounds[0] = (SimpleDraweeView) dialogView.findViewById(R.id.img_bg);
		backgrounds[1] = (SimpleDraweeView) dialogView.findViewById(R.id.img_promt_bg);
		ballAdapter = new GameBallAdapter(roomActivity, ballGrid,
				BallAnimationBean.drawableBallId);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(this);
		}
		ballGrid.setOnTouchListener(new View.OnTouchListener() {// 上一次抽取结束后，才可以让用户操作屏幕

					@Override
					public boolean onTouch(View v,
							MotionEvent event) {
						// Acts only on ACTION_UP while ready, and a miss (index -1) sends nothing.
						// It always returns true, which keeps the gesture's later events,
						// including ACTION_UP, coming to this listener.
						if (event.getAction() == MotionEvent.ACTION_UP
								&& ready) {
							int index = findBallIndex(event.getX(), event.getY());
							if (index >= 0) {
								sendSapphireAward(index);
							}
						}
						return true;
					}
				});

		resetViewSize(new View[] { backgrounds[0],backgrounds[1],gameContent, buttons[3], buttons[4] },
				new int[][] { { 425, 448, -1, -1, -1 }, { 437, 301, -1, -1, -1},
						{ 425, 448, -1, 52, -1 }, { 111, 38, 64, -1, 18 },
						{ 111, 38, 248, -1, 18 } });
		awardEngine = new GameSapphireAwardEngine(
				new GameSapphireAwardAsyncTaskListener() {

					@Override
					public void dispatchSapphireAward(int[] balls, String award) {
						// Both outcomes reset ready, so a failed request also reopens the grid for
						// taps.
						ready = true;
						startBallAnimation(balls, award);
					}

					@Override
					public void handleErrorInfo(String errorCode, String errorMsg) {
						ready = true;
					}
				});

		Bundle bundle = getArguments();
		// Arguments must be set before the view is created. A missing "groupId" key yields 0.
		groupId = bundle.getInt("groupId");

		return dialogView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DisPlayUtil.setPlayerHeight(getActivity(), dialogView);
		DisPlayUtil.setPlayerHeight(getActivity(), gameContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// bt_1 and bt_3 select buttons[3], while bt_2 and bt_4 select buttons[4]; the two are kept
		// mutually exclusive, and either choice hides the prompt.
		case R.id.bt_1:
		case R.id.bt_3:
			promptView.setVisibility(View.GONE);
			buttons[3].setSelected(true);
			buttons[4].setSelected(false);
			break;
		case R.id.bt_2:
		case R.id.bt_4:
			promptView.setVisibility(View.GONE);
			buttons[4].setSelected(true);
			buttons[3].setSelected(false);
			break;
		case R.id.bt_close:
			roomActivity.findViewById(groupId).setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops a running result animation when the fragment stops.
		if (animator != null)
			animator.cancel();
	}
}
