/*
 * Runs an egg-breaking game panel inside GameRoomActivity. The player rotates through four hammers
 * with the arrow buttons, may pick a multiplier, and presses start. The view then asks
 * BreakingEggEngine for a result using the current hammer's type and the multiplier, and plays the
 * hammer animations. processResult acts on breakState, and restoreUI returns the panel to idle.
 * Clicks, the engine callback, the animation listeners and the Handler are each given this view,
 * and they share hammerIndex, breakState, animating and hammerResultText through it.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.GameAwardBean;
import cn.v6.garnetro.engine.BreakingEggEngine;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

public class GameBreakingEggView extends RelativeLayout implements
		View.OnClickListener, GameListener {
	/**
	 * Message codes for the Handler. Only SHOW_RESULT is posted from this class, by
	 * showEggBreaking.
	 */
	public static final int MOVE_HAMMER = 0;
	public static final int START_HAMMER_ANIMATION = 2;
	public static final int SHOW_RESULT = 3;
	public static final int RESTORE = 4;
	public static final int PROCESS_RESULT = 5;
	private ImageView arrowLeftView;
	private ImageView arrowRightView;
	TextView startButton;
	private TextView hammerDescView;
	private TextView coin6View;
	private TextView wealthView;
	private TextView backButton;

	View numPopupView;
	View selectNumView;
	private ImageView numX1View;
	private ImageView numX5View;
	private ImageView numX10View;
	private ImageView eggView;

	private TextView resultTextView;
	ImageView hammerRightView;
	private ImageView hammer1View;
	private ImageView hammer3View;
	private ImageView hammer4View;
	private ImageView hammer5View;
	RelativeLayout resultLayout;

	/**
	 * Only hammerIndex % 4 picks a hammer, so the starting value 4 selects list slot 0, which is
	 * hammer1. That is why hammer1 is the only hammer image left visible in init.
	 */
	private int hammerIndex = 4;
	// It is 1 by default.
	int breakMultiplier = 1;

	/**
	 * Filled in a fixed order (hammer1, hammer3, hammer4, hammer5), and the modulo arithmetic in
	 * the getters depends on there being exactly four entries.
	 */
	private List<HammerInfo> hammers;
	private RelativeLayout helpLayout;

	private View.OnClickListener numClickListener;

	RotateAnimation hammerRotateInAnim;
	RotateAnimation hammerShakeAnim;
	RotateAnimation hammerRotateOutAnim;
	TranslateAnimation hammerFlyAnim;
	String hammerResultText;

	private ScaleAnimation growPreviousAnim;

	private ScaleAnimation shrinkCurrentLeftAnim;

	private ScaleAnimation growNextAnim;

	private ScaleAnimation shrinkCurrentRightAnim;

	private AnimationSet resultAnimSet;

	private AlphaAnimation resultAlphaAnim;

	private BreakingEggEngine breakingEngine;

	/**
	 * Status code used by processResult in state 2. The value "105" opens the recharge dialog
	 * instead of the generic error handler.
	 */
	String breakResultCode;
	/**
	 * -1 means idle, and getBreakResult sets 0 when a request is sent. processResult handles 0 to
	 * 3 and ignores any other value.
	 */
	int breakState = -1;

	int errorCode;
	String errorMessage;

	GameRoomActivity roomActivity;

	/**
	 * Read only while init builds the four hammer-switch animations, so changing it after
	 * construction does not alter their length.
	 */
	public int changeHammerDuration = 300;

	/**
	 * Delivers the delayed SHOW_RESULT message posted by showEggBreaking.
	 */
	private Handler handler = new BreakingEggHandler(this);

	public GameBreakingEggView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GameBreakingEggView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameBreakingEggView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflates the layout into this view, finds the child views and wires their clicks, and builds
	 * every reusable animation once. The hosting Context must be a GameRoomActivity, because the
	 * cast fails for any other context.
	 */
	protected void init(Context context) {
		
		LayoutInflater.from(context).inflate(R.layout.game_breakingegg, this,
				true);
		// finish() on this activity does not stop init, so the rest of setup still runs when no
		// user is logged in.
		this.roomActivity = (GameRoomActivity) context;
		hammers = new ArrayList<HammerInfo>();
		breakingEngine = new BreakingEggEngine(new BreakingEggCallback(this));
		TextView helpText = (TextView) findViewById(R.id.tv_help);
		helpText.setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		helpLayout.setOnClickListener(this);

		// hammer images
		hammerRightView = (ImageView) findViewById(R.id.hammerRight);

		hammer1View = (ImageView) findViewById(R.id.hammer1);
		// Each HammerInfo ties a view to its description drawable, the hammer type string sent to
		// the server, and its image.
		HammerInfo hammer1Info = new HammerInfo(hammer1View,
				R.drawable.game_breakingegg_hammer_des_100, "3",
				R.drawable.game_breakingegg_hammer_100);

		hammers.add(hammer1Info);

		hammer3View = (ImageView) findViewById(R.id.hammer3);
		hammer3View.setVisibility(INVISIBLE);
		HammerInfo hammer3Info = new HammerInfo(hammer3View,
				R.drawable.game_breakingegg_hammer_des_500, "1",
				R.drawable.game_breakingegg_hammer_500);
		hammers.add(hammer3Info);

		hammer4View = (ImageView) findViewById(R.id.hammer4);
		hammer4View.setVisibility(INVISIBLE);
		HammerInfo hammer4Info = new HammerInfo(hammer4View,
				R.drawable.game_breakingegg_hammer_des_1000, "4",
				R.drawable.game_breakingegg_hammer_1000);
		hammers.add(hammer4Info);

		hammer5View = (ImageView) findViewById(R.id.hammer5);
		hammer5View.setVisibility(INVISIBLE);
		HammerInfo hammer5Info = new HammerInfo(hammer5View,
				R.drawable.game_breakingegg_hammer_des_2500, "5",
				R.drawable.game_breakingegg_hammer_2500);
		hammers.add(hammer5Info);

		eggView = (ImageView) findViewById(R.id.egg);

		hammerDescView = (TextView) findViewById(R.id.hammerDesc);

		arrowLeftView = (ImageView) findViewById(R.id.arrow_left);
		arrowLeftView.setOnClickListener(this);
		arrowRightView = (ImageView) findViewById(R.id.arrow_right);
		arrowRightView.setOnClickListener(this);

		startButton = (TextView) findViewById(R.id.start);
		startButton.setOnClickListener(this);

		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);

		coin6View = (TextView) findViewById(R.id.tv_recharge);
		coin6View.setOnClickListener(this);
		wealthView = (TextView) findViewById(R.id.tv_exchange);
		wealthView.setOnClickListener(this);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_resultPart);

		resultTextView = (TextView) findViewById(R.id.tv_result);

		ImageView haloView = (ImageView) findViewById(R.id.iv_halo);
		// A linear interpolator keeps the halo spinning at a constant speed with no easing at each
		// loop.
		Animation haloAnim = AnimationUtils.loadAnimation(roomActivity,
				R.anim.game_breakingegg_halo_anim);
		haloAnim.setInterpolator(new LinearInterpolator());
		haloView.setAnimation(haloAnim);

		if (UserInfoUtils.getUserBean() == null) {
			roomActivity.finish();
		} else {
			setCoinAndWealth(UserInfoUtils.getUserBean().getCoin6(),
					UserInfoUtils.getUserBean().getWealth());
		}

		numPopupView = findViewById(R.id.popuwindow);

		numX1View = (ImageView) findViewById(R.id.num_x1);
		numX5View = (ImageView) findViewById(R.id.num_x5);
		numX10View = (ImageView) findViewById(R.id.num_x10);
		selectNumView = findViewById(R.id.select_num);
		numClickListener = new BreakNumClickListener(this);

		numX1View.setOnClickListener(numClickListener);
		numX5View.setOnClickListener(numClickListener);
		numX10View.setOnClickListener(numClickListener);
		selectNumView.setOnClickListener(numClickListener);

		findViewById(R.id.rl_root).setOnClickListener(this);

		// Pivots at the horizontal centre and bottom edge of the image, so the hammer tilts about
		// its handle end. setFillAfter keeps it at 30 degrees once the animation ends.
		hammerRotateInAnim = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
		hammerRotateInAnim.setDuration(200L);
		hammerRotateInAnim.setFillAfter(true);
		hammerRotateInAnim.setAnimationListener(new HammerRotateInListener(this));

		// One repeat in REVERSE mode swings 30 to -30 and back again, 600 ms in total.
		// processResult replays it while breakState is still 0.
		hammerShakeAnim = new RotateAnimation(30,
                -30, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 1.0F);
		hammerShakeAnim.setFillAfter(true);
		hammerShakeAnim.setDuration(300L);
		hammerShakeAnim.setRepeatMode(Animation.REVERSE);
		hammerShakeAnim.setRepeatCount(1);
		hammerShakeAnim.setAnimationListener(new HammerShakeListener(this));

		// Hammer move down animation.
		hammerRotateOutAnim = new RotateAnimation(30,
                -30, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 1.0F);
		hammerRotateOutAnim.setDuration(200L);
		hammerRotateOutAnim.setFillAfter(true);
		hammerRotateOutAnim.setInterpolator(new OvershootInterpolator());
		hammerRotateOutAnim.setAnimationListener(new HammerRotateOutListener(this));

		// Hammer grows in from the left.
		growPreviousAnim = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF,
                -0.3f, Animation.RELATIVE_TO_SELF, 0.5f);
		growPreviousAnim.setDuration(changeHammerDuration);
		growPreviousAnim.setAnimationListener(new GrowPreviousListener(this));

		// Hammer shrinks out to the right.
		shrinkCurrentLeftAnim = new ScaleAnimation(1, 0.1f, 1, 0.1f,
                Animation.RELATIVE_TO_SELF, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkCurrentLeftAnim.setDuration(changeHammerDuration);
		shrinkCurrentLeftAnim.setAnimationListener(new ShrinkCurrentLeftListener(this));

		// Hammer grows in from the right.
		growNextAnim = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF,
                1.3f, Animation.RELATIVE_TO_SELF, 0.5f);
		growNextAnim.setDuration(changeHammerDuration);
		growNextAnim.setAnimationListener(new GrowNextListener(this));

		// Hammer shrinks out to the left.
		shrinkCurrentRightAnim = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF,
                -0.3f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkCurrentRightAnim.setDuration(changeHammerDuration);
		shrinkCurrentRightAnim.setAnimationListener(new ShrinkCurrentRightListener(this));

		// The pivot lies to the left of and below the view, so the result panel swings into place
		// while it scales up. AnimationSet(false) lets each child keep its own interpolator, and
		// setDuration(300) sets both children to 300 ms.
		RotateAnimation resultRotateAnim = new RotateAnimation(-30, 0,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 2.0F);
		ScaleAnimation resultScaleAnim = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		resultAnimSet = new AnimationSet(false);
		resultAnimSet.addAnimation(resultRotateAnim);
		resultAnimSet.addAnimation(resultScaleAnim);
		resultAnimSet.setDuration(300);
		resultAnimSet.setAnimationListener(new ResultAnimListener(this));

		// Fades from opaque to clear over 500 ms, starting 500 ms after it begins.
		resultAlphaAnim = new AlphaAnimation(1, 0);
		resultAlphaAnim.setStartOffset(500);
		resultAlphaAnim.setDuration(500);

	}

	/**
	 * Math.abs(hammerIndex % 4) selects the list slot. For example, index 4 gives slot 0 (hammer1)
	 * and index 7 gives slot 3 (hammer5).
	 */
	public HammerInfo getCurrentHammer() {
		return hammers.get(Math.abs(hammerIndex % 4));
	}

	/**
	 * Lets notify-list updates resume, refreshes the wealth text from the user bean, and animates
	 * in the result panel carrying hammerResultText.
	 */
	protected void showResult() {
		roomActivity.setPauseNotifyListUpdate(false);
		if (UserInfoUtils.getUserBean() == null) {
			roomActivity.finish();
		} else {
			String coin6 = UserInfoUtils.getUserBean().getWealth();
			wealthView.setText(coin6);
			resultTextView.setText(hammerResultText);
			resultLayout.startAnimation(resultAnimSet);
		}
	}

	/**
	 * With hammerIndex 4 this returns slot 1 (hammer3). It must be called before the index is
	 * incremented.
	 */
	public HammerInfo getNextHammer() {
		return hammers.get(Math.abs((hammerIndex + 1) % 4));
	}

	/**
	 * With hammerIndex 4 this returns slot 3 (hammer5), and with index 1 it returns slot 0.
	 */
	public HammerInfo getPreviousHammer() {
		return hammers.get(Math.abs((hammerIndex - 1) % 4));
	}

	/**
	 * Sets breakState to 0 before the request goes out, so processResult keeps shaking the hammer
	 * until the state changes. The arguments are the user id, the game id, the current hammer's
	 * type string, the stored encpass and the multiplier string.
	 */
	private void getBreakResult() {
		breakState = 0;
		if (UserInfoUtils.getUserBean() == null) {
			roomActivity.finish();
		} else {
			String uid = UserInfoUtils.getUserBean().getId();
			String cid = CommonStrs.UID_GAME_BREAK_EGG;
			String impr = getCurrentHammer().hammerType;
			String encpass = Provider
					.readEncpass(PhoneApplication.mContext);
			String type = "" + breakMultiplier;
			breakingEngine.getBreakResult(uid, cid, impr, encpass, type);
		}
	}

	/**
	 * restore UI to original state
	 */
	protected void restoreUI() {
		hammerRightView.clearAnimation();
		hammerRightView.setVisibility(View.INVISIBLE);

		// The selected hammer image was hidden and moved by hammerFlyAnim, so it is cleared and
		// made visible again.
		getCurrentHammer().imageView.clearAnimation();
		getCurrentHammer().imageView.setVisibility(View.VISIBLE);
		breakState = -1;

		hammerResultText = "";
		resultLayout.setVisibility(View.GONE);
		showUI();
		// Resets the egg to its first, unbroken frame after the breaking frames played.
		eggView.setBackgroundResource(R.drawable.game_breakingegg_egg_breaking_01);
	}

	/**
	 * Joins the awards as "count个title" items separated by commas.
	 */
	static String formatAwards(List list) {
		String text;
		if (list != null && !list.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			int size = list.size();
			int index = 0;
			for (GameAwardBean award : (List<GameAwardBean>) list) {
				builder.append(award.getNum());
				builder.append("个");
				builder.append(award.getTitle());
				if (index != size - 1) {
					builder.append(",");
				}
				index++;
			}
			text = builder.toString();
		} else {
			text = "";
		}
		return text;
	}

	/**
	 * To handle process results
	 */
	static void processResult(GameBreakingEggView view) {
		switch (view.breakState) {
		case 0:
			view.hammerRightView.startAnimation(view.hammerShakeAnim);
			break;
		case 1:
			view.hammerRightView.startAnimation(view.hammerRotateOutAnim);
			view.animating = true;
			break;
		case 2:
			view.roomActivity.setPauseNotifyListUpdate(false);
			if ("105".equals(view.breakResultCode)) {
				view.showMoneyDialog();
			} else {
				view.roomActivity.handleErrorResult(view.breakResultCode, view.errorMessage);
			}
			view.restoreUI();
			view.animating = false;
			break;
		case 3:
			view.roomActivity.setPauseNotifyListUpdate(false);
			view.roomActivity.showErrorToast(view.errorCode);
			view.restoreUI();
			view.animating = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the multiplier popup only if it is currently open.
	 */
	static void hideNumPopup(GameBreakingEggView view) {
		if (view.numPopupView.getVisibility() == View.VISIBLE) {
			view.numPopupView.setVisibility(View.GONE);
		}
	}

	/**
	 * Confirm dialog with a title, a "not enough coins" message, and cancel and "recharge now"
	 * buttons. RechargeDialogListener is given this view to handle the choice.
	 */
	protected void showMoneyDialog() {
		roomActivity.mDialogUtils.createConfirmDialog(
				1, "提示", "六币不足.", "取消", "立即充值",
				new RechargeDialogListener(this)).show();
	}

	/**
	 * The egg background must be an AnimationDrawable for the cast to work. SHOW_RESULT is posted
	 * 500 ms later, so the result follows the breaking frames.
	 */
	protected void showEggBreaking() {
		eggView.setBackgroundResource(R.drawable.game_breakingegg_egg_breaking);
		((AnimationDrawable) eggView.getBackground()).start();
		Message m = handler.obtainMessage();
		m.what = SHOW_RESULT;
		handler.sendMessageDelayed(m, 500);
	}

	/**
	 * Hide the UI when the hammer is swinging.
	 */
	public void hideUI() {
		arrowLeftView.setVisibility(View.INVISIBLE);
		arrowRightView.setVisibility(View.INVISIBLE);
		startButton.setVisibility(View.INVISIBLE);
		hammerDescView.setVisibility(View.INVISIBLE);
		numPopupView.setVisibility(View.INVISIBLE);
		selectNumView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Show the UI after the hammer is swing ends.
	 */
	public void showUI() {
		startButton.setBackgroundResource(R.drawable.game_breakingegg_start_selector);
		arrowLeftView.setVisibility(View.VISIBLE);
		arrowRightView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		hammerDescView.setVisibility(View.VISIBLE);
		selectNumView.setVisibility(View.VISIBLE);
	}

	/**
	 * Holds the times of the last two accepted or rejected clicks and is used to debounce onClick.
	 */
	long[] clickTimes = new long[2];
	boolean animating = false;

	@Override
	public void onClick(View v) {
		if (numPopupView.getVisibility() == View.VISIBLE) {
			numPopupView.setVisibility(View.GONE);
			return;
		}
		// prevent from continously clicking
		System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
		clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
		if (clickTimes[0] < SystemClock.uptimeMillis() - 300) {
			switch (v.getId()) {
			case R.id.start:
				// Pressing start while a swing is in progress cancels the round and returns to
				// idle.
				if (animating) {
					restoreUI();
					animating = false;
				} else {
					hideHammers();
					hideUI();
					// Notify-list updates are paused for the round and resumed in showResult or in
					// the failure states of processResult.
					roomActivity.setPauseNotifyListUpdate(true);
					getBreakResult();

					// Built on the first start press, once layout has happened and getLeft and
					// getTop hold real positions, then reused. The offsets move the image from
					// hammer1View's position to hammerRightView's.
					if (hammerFlyAnim == null) {
						int toXDelta = hammerRightView.getLeft() - hammer1View.getLeft();
						int toYDelta = hammerRightView.getTop() - hammer1View.getTop();
						hammerFlyAnim = new TranslateAnimation(0, toXDelta,
								0, toYDelta);
						hammerFlyAnim.setDuration(300);

						hammerFlyAnim.setAnimationListener(new HammerFlyListener(this));
					}

					getCurrentHammer().imageView.startAnimation(hammerFlyAnim);
				}
				break;
			case R.id.tv_recharge:
				StatisticValue.getInstance().setRechargePageModule(
						GameBreakingEggView.class.getSimpleName(),
						GameBreakingEggView.class.getCanonicalName());
				roomActivity.toRechargeActivity();
				break;
			case R.id.tv_back:
				roomActivity.finish();
				break;
			case R.id.tv_exchange:
				Intent intent = new Intent(roomActivity, ExchangeBean6ToCoin6Activity.class);
				roomActivity.startActivity(intent);
				break;
			case R.id.arrow_right:
				// Arrow clicks disable the arrows and start button, so another switch cannot begin
				// mid-animation. Nothing in this method enables them again.
				hideHammers();
				disableButtons();
				changeHammerInAscendingOrder();
				break;
			case R.id.arrow_left:
				hideHammers();
				disableButtons();
				changeHammerInDescendingOrder();
				break;
			case R.id.tv_help:
				showHelp();
				break;
			case R.id.rl_help:
				hideHelp();
				break;
			default:
				break;
			}
		}
	}

	private void hideHammers() {
		for (HammerInfo x : hammers) {
			x.imageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Change the hammer displayed when arrow-left is pressed.
	 */
	public void changeHammerInDescendingOrder() {
		getCurrentHammer().imageView.startAnimation(shrinkCurrentLeftAnim);
		getPreviousHammer().imageView.startAnimation(growPreviousAnim);
		hammerIndex--;
		// wrap around so the index never reaches zero
		hammerIndex = hammerIndex == 0 ? 4 : hammerIndex;
		hammerDescView.setBackgroundResource(getCurrentHammer().descResId);
	}

	/**
	 * Change the hammer displayed when arrow-right is pressed.
	 */
	public void changeHammerInAscendingOrder() {
		getCurrentHammer().imageView.startAnimation(shrinkCurrentRightAnim);
		getNextHammer().imageView.startAnimation(growNextAnim);
		hammerIndex++;
		hammerDescView.setBackgroundResource(getCurrentHammer().descResId);
	}

	public void disableButtons() {
		arrowLeftView.setEnabled(false);
		arrowRightView.setEnabled(false);
		startButton.setEnabled(false);
	}

	public void enableButtons() {
		arrowLeftView.setEnabled(true);
		arrowRightView.setEnabled(true);
		startButton.setEnabled(true);
	}

	private void setCoinAndWealth(String coin6, String wealth) {
		coin6View.setText(coin6);
		wealthView.setText(wealth);
	}

	/**
	 * Updates only the coin text and leaves the wealth text as it is.
	 */
	public void updateCoin6Only(String coin6) {
		coin6View.setText(coin6);
	}

	/**
	 * Refreshes both balances from the user bean, or closes the room if no user is logged in.
	 */
	public void onResume() {
		if (UserInfoUtils.getUserBean() == null) {
			roomActivity.finish();
		} else {
			setCoinAndWealth(UserInfoUtils.getUserBean().getCoin6(),
					UserInfoUtils.getUserBean().getWealth());
		}
	}

	@Override
	public boolean isHelpShown() {
		// isShown also needs every ancestor to be visible, so this returns false while the panel
		// itself is hidden.
		if (helpLayout.isShown()) {
			return true;
		}
		return false;
	}

	@Override
	public void showHelpPart() {
		showHelp();
	}

	@Override
	public void hideHelpPart() {
		hideHelp();
	}

	public void hideHelp() {
		helpLayout.setVisibility(View.GONE);
	}

	private void showHelp() {
		helpLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void release() {
		// do nothing.
	}

	@Override
	public void onSocketStart() {
	}

	/**
	 * Links one hammer's on-screen image to its description drawable, the hammer type string sent
	 * as the impr argument, and its image drawable.
	 */
	static final class HammerInfo {
		public ImageView imageView;
		public int descResId;
		public String hammerType;
		public int imageResId;

		public HammerInfo(ImageView imageView, int descResId, String hammerType, int imageResId) {
			this.imageView = imageView;
			this.descResId = descResId;
			this.hammerType = hammerType;
			this.imageResId = imageResId;
		}
	}

}
