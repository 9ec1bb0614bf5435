/*
 * Shows one lucky-draw game card, built from an init bean, on one of three pages: game, wait and
 * result. The bean's type picks the game mode. Type 1 shows a three-digit participant counter and
 * overlays the wait page when the count reads "100". Type 2 runs a countdown surface view with a
 * running total. The static WeakHandler drives two one-second tick loops. Loop 1 counts down the
 * wait page and then requests the draw result. Loop 2 counts down the result page, then returns to
 * the game page and reloads from the bean. initResultPageData stops loop 1, fills the result page,
 * starts loop 2 and swaps in the bean from getNgame, so that reload shows the next round.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.SpinnerBuyNumAdapter;
import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.bean.GameLuckIndianaResultBean;
import cn.v6.garnetro.engine.GameLuckIndianaResultEngine;
import cn.v6.garnetro.engine.GameLuckIndianaUserEngine;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.CountDownTimeSurfaceView;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定制版参数的打拉钩有礼自定义view
 * 
 */
public class GameLuckIndianaItemView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Cast from the constructor's context in initView, so this view must be created with a
	 * GameRoomActivity; it also supplies strings and span styles.
	 */
	GameRoomActivity activity;

	private ImageView indianaImage;
	private Spinner buyNumSpinner;
	private SimpleDraweeView giftImage;
	private TextView giftNameText;
	private TextView giftDescText;
	private TextView rightDescText;
	private LinearLayout countDownLayout;
	private RelativeLayout gamePage;
	/** wait界面 */
	private RelativeLayout waitPage;
	private RelativeLayout resultPage;
	private RelativeLayout countUpLayout;
	private TextView totalHundredsText;
	private TextView totalTensText;
	private TextView totalOnesText;
	private TextView rubyNumText;
	private TextView resultWinNameText;
	private TextView resultGiftNumText;
	private TextView resultCountDownText;
	private TextView waitCountDownText;
	private CountDownTimeSurfaceView countDownView;
	TextView buyedNumText;
	/** 记录购买个数 */
	String buyNum = "1";
	/** 是否第一次加载 */
	private boolean firstLoad = true;
	/** 记录view加载后、记录最大的倒计时值 */
	private Long countDownDuration;
	/** 记录是否加载完数据,切换为结果显示UI界面 */
	boolean showResultPage = false;

	/**
	 * Seconds left on the wait page. Each what-1 tick lowers it, and it is reset to 10 when it
	 * drops below zero or when a result arrives.
	 */
	private int waitSeconds = 10;

	/**
	 * Seconds left on the result page. Each what-2 tick lowers it, and it is reset to 10 once it
	 * drops below zero.
	 */
	private int resultSeconds = 10;
	/** 打拉购界面初始化数据实体类 */
	GameLuckIndianaInitBean initBean;
	/** 下拉框购买个数适配器 */
	SpinnerBuyNumAdapter buyNumAdapter;

	/**
	 * The handler reaches this view only through a WeakReference, so ticks that arrive after the
	 * view is gone do nothing.
	 */
	private WeakHandler handler = new WeakHandler(this);

	public CountDownTimeSurfaceView getCountDownTimeSurfaceView() {
		return countDownView;
	}

	public boolean ismIfShowResultPage() {
		return showResultPage;
	}

	/**
	 * Only sets the flag; call switchPage afterwards so the page visibility follows it.
	 */
	public void setmIfShowResultPage(boolean mIfShowResultPage) {
		this.showResultPage = mIfShowResultPage;
	}

	public GameLuckIndianaInitBean getmBean() {
		return initBean;
	}

	/**
	 * Replaces the bean read by initData, onClick and the result request. The gift image, title
	 * and descriptions set in initView are not refreshed from it.
	 */
	public void setmBean(GameLuckIndianaInitBean mBean) {
		this.initBean = mBean;
	}

	/**
	 * The bean is stored before initView because initView parses its type and typeid at once; a
	 * non-numeric value throws NumberFormatException here.
	 */
	public GameLuckIndianaItemView(Context context, GameLuckIndianaInitBean bean) {
		super(context);
		initBean = bean;
		initView(context);
	}

	public GameLuckIndianaItemView(Context context, AttributeSet attrs, GameLuckIndianaInitBean bean) {
		super(context, attrs);
		initBean = bean;
		initView(context);
	}

	public GameLuckIndianaItemView(Context context, AttributeSet attrs, int defStyle, GameLuckIndianaInitBean bean) {
		super(context, attrs, defStyle);
		initBean = bean;
		initView(context);
	}

	/**
	 * 结合Handler做倒计时功能
	 */
	public static class WeakHandler extends Handler {

		private final WeakReference<GameLuckIndianaItemView> viewRef;

		WeakHandler(GameLuckIndianaItemView view) {
			this.viewRef = new WeakReference<GameLuckIndianaItemView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GameLuckIndianaItemView mView = this.viewRef.get();
			if (mView != null) {
				switch (msg.what) {
					// Wait loop. showWaitPage shows 10, and each tick shows one less and
					// reschedules while the value is still >= 0. So ticks show 9 down to 0, and
					// the eleventh tick, about 11 s in, requests the result.
					case 1:
						mView.waitSeconds--;
						if (mView.waitSeconds >= 0) {
							mView.waitCountDownText.setText("等待揭晓（" + mView.waitSeconds + "）");
							mView.scheduleTick(1);
						} else {
							// Resetting first lets the next wait start from 10. If the game page
							// is hidden, nothing is requested and the loop ends here.
							mView.waitSeconds = 10;
							// 倒计时完毕，游戏界面可见时请求中奖结果接口
							if (mView.gamePage.getVisibility() == View.VISIBLE) {
								mView.getGameLuckIndianaResult();
							}
						}
						break;
					// Result loop. It runs the same way; on expiry it shows the game page and
					// reloads from the bean that initResultPageData replaced.
					case 2:
						mView.resultSeconds--;
						if (mView.resultSeconds >= 0) {
							mView.setResultCountDownTextStyle("（" + mView.resultSeconds + "）", mView.resultCountDownText);
							mView.scheduleTick(2);
						} else {
							mView.resultSeconds = 10;
							// 倒计时完毕，获取实时初始化数据
							mView.showResultPage = false;
							mView.switchPage();
							mView.initData();
						}
						break;
				}
			}
		}
	}

	/**
	 * Posts one tick 1000 ms later. A loop continues only while handleMessage reschedules it, and
	 * removeMessages with the same what cancels its pending tick.
	 */
	private void scheduleTick(int what) {
		Message m = handler.obtainMessage(what);
		handler.sendMessageDelayed(m, 1000);
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.game_luck_indiana_item, this, true);
		activity = (GameRoomActivity) context;
		// 倒计时控件
		countDownView = (CountDownTimeSurfaceView) findViewById(R.id.surface_text);
		// 礼物name
		giftNameText = (TextView) findViewById(R.id.gift_name);
		indianaImage = (ImageView) findViewById(R.id.iv_indiana);
		giftImage = (SimpleDraweeView) findViewById(R.id.img_gift);
		giftDescText = (TextView) findViewById(R.id.gift_desc);
		rightDescText = (TextView) findViewById(R.id.right_desc);
		rubyNumText = (TextView) findViewById(R.id.ruby_num);
		countUpLayout = (RelativeLayout) findViewById(R.id.ll_count_up);
		countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
		buyedNumText = (TextView) findViewById(R.id.buyed_num);
		gamePage = (RelativeLayout) findViewById(R.id.rl_game_luck_indiana);
		waitPage = (RelativeLayout) findViewById(R.id.rl_luck_indiana_wait);
		resultPage = (RelativeLayout) findViewById(R.id.rl_luck_indiana_result);
		resultWinNameText = (TextView) findViewById(R.id.result_win_name);
		resultGiftNumText = (TextView) findViewById(R.id.result_gift_name_num);
		resultCountDownText = (TextView) findViewById(R.id.result_count_down);
		waitCountDownText = (TextView) findViewById(R.id.wait_count_down);
		// showResultPage starts false, so this shows the game page and hides wait and result.
		switchPage();
		// Types other than 1 and 2 keep the layout's default visibility. The three digit TextViews
		// are bound only for type 1, which is the only type for which initData calls
		// setAllTotalNum.
		switch (Integer.parseInt(initBean.getType())) {
			case 1:// 全服参与总数
				totalHundredsText = (TextView) findViewById(R.id.all_total_num_hundreds);
				totalTensText = (TextView) findViewById(R.id.all_total_num_tens);
				totalOnesText = (TextView) findViewById(R.id.all_total_num_ones);
				countUpLayout.setVisibility(View.VISIBLE);
				countDownLayout.setVisibility(View.GONE);
				countDownView.setVisibility(View.GONE);
				rubyNumText.setVisibility(View.GONE);
				break;
			case 2:// 倒计时抽奖
				countDownLayout.setVisibility(View.VISIBLE);
				countDownView.setVisibility(View.VISIBLE);
				countUpLayout.setVisibility(View.GONE);
				rubyNumText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		// Values of typeid other than 1 to 3 leave both description texts as the layout sets them.
		switch (Integer.parseInt(initBean.getTypeid())) {
			case 1:
				giftDescText.setText(Html.fromHtml(activity.getString(R.string.luck_indiana_island_desc)));
				rightDescText.setText(Html.fromHtml(activity.getString(R.string.luck_indiana_1000_desc)));
				break;
			case 2:
				giftDescText.setText(Html.fromHtml(activity.getString(R.string.luck_indiana_manor_desc)));
				rightDescText.setText(Html.fromHtml(activity.getString(R.string.luck_indiana_100_desc)));
				break;
			case 3:
				giftDescText.setText("(100六币 库存礼物)");
				rightDescText.setText(Html.fromHtml(activity.getString(R.string.luck_indiana_100_desc)));
				break;
			default:
				break;
		}
		giftImage.setImageURI(Uri.parse(initBean.getSrc()));
		giftNameText.setText(initBean.getTitle());
		buyNumSpinner = (Spinner) findViewById(R.id.spinner_buy_num);
		buyNumSpinner.clearAnimation();
		// setDropDownVerticalOffset exists from API 16, hence the guard.
		if (Build.VERSION.SDK_INT > 15) {
			buyNumSpinner.setDropDownVerticalOffset(DensityUtil.dip2px(0.1f));
		}
		buyNumAdapter = new SpinnerBuyNumAdapter(activity);
		buyNumSpinner.setAdapter(buyNumAdapter);
		// Data is filled before the click and selection listeners are attached.
		initData();
		indianaImage.setOnClickListener(this);
		buyNumSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
	}

	/**
	 * 切换wait等待界面
	 */
	final void showWaitPage() {
		// The game page stays visible beneath the wait page, which the what-1 branch checks before
		// requesting the result.
		waitPage.setVisibility(View.VISIBLE);
		waitCountDownText.setText("等待揭晓（" + waitSeconds + "）");
		scheduleTick(1);
	}

	/**
	 * 数字位赋值
	 * 
	 * @param nums
	 * @param i
	 * @param tv
	 */
	private void setDigitText(String nums, int i, TextView tv) {
		// On first load every digit is written. Later a digit is rewritten only when it differs
		// from the current first character, which relies on the TextView already holding text.
		if (firstLoad) {
			tv.setText("" + nums.charAt(i));
		} else {
			if (!(nums.charAt(i) == (tv.getText().charAt(0)))) {
				tv.setText("" + nums.charAt(i));
			}
		}
	}

	/**
	 * 设置全服参与数总数,达到100就切换到等待界面(等待结果)
	 * 
	 * @param allTotalNum
	 */
	public void setAllTotalNum(String allTotalNum) {
		// Pads to three digits: "7" becomes "007" and "42" becomes "042". Longer strings are left
		// unchanged, and only their first three characters are shown.
		String numStr = allTotalNum;
		switch (numStr.length()) {
			case 1:
				numStr = "00" + numStr;
				break;
			case 2:
				numStr = "0" + numStr;
				break;
			default:
				break;
		}

		setDigitText(numStr, 0, totalHundredsText);
		setDigitText(numStr, 1, totalTensText);
		setDigitText(numStr, 2, totalOnesText);
		// firstLoad is cleared only after all three digits are set, so each digit took the
		// first-load path.
		if (firstLoad) {
			firstLoad = false;
		}
		// Only the exact string "100" switches to the wait page, which starts loop 1 from the
		// current waitSeconds.
		if ("100".equals(numStr)) {
			showWaitPage();
		}
	}

	/**
	 * 设置已累计数字提示文案
	 */
	public void setRubyNumText(String num) {
		// firstLoad is shared with setAllTotalNum, but each game type uses only one of the two
		// methods.
		if (firstLoad) {
			setRubyNumTextStyle(num);
			firstLoad = false;
		} else {
			// Stripping non-digits from the current label gives the shown count, so "25" is kept
			// when 25 arrives again, and the label is rebuilt for 26.
			Pattern p = Pattern.compile("[^0-9]");
			Matcher m = p.matcher(rubyNumText.getText().toString());
			// 取出文本中的数字
			String s = m.replaceAll("").trim();
			if (!s.equals(num)) {
				setRubyNumTextStyle(num);
			}
		}
	}

	/**
	 * 设置已累计数字提示文案样式
	 * 
	 * @param num
	 */
	public void setRubyNumTextStyle(String num) {
		// The label is a 4-character prefix, the number, then a space and a unit character. For
		// "25" the spans cover 0–4, 4–6 and 6–8 of its 8 characters.
		SpannableString span = new SpannableString("已累计：" + num + " 个");
		span.setSpan(new TextAppearanceSpan(activity, R.style.diamondring_total), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(activity, R.style.diamondring_num), 4, 4 + num.length(),
 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(activity, R.style.diamondring_ge), 4 + num.length(), 6 + num.length(),
 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rubyNumText.setText(span, TextView.BufferType.SPANNABLE);
	}

	/**
	 * 设置已购买次数
	 * 
	 * @param num
	 * @param tv
	 */
	final void setBuyedNumText(String num, TextView tv) {
		// For "3" the text is "3次": the number span covers 0–1 and the suffix span covers 1–2.
		SpannableString span = new SpannableString(num + "次");
		span.setSpan(new TextAppearanceSpan(activity, R.style.buy_num), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(activity, R.style.diamondring_ge), num.length(), 1 + num.length(),
 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(span, TextView.BufferType.SPANNABLE);
	}

	public void setResultCountDownTextStyle(String num, TextView tv) {
		// The prefix is 7 characters and the suffix 1. Callers pass the seconds wrapped in
		// full-width parentheses, so "（10）" gives spans 0–7, 7–11 and 11–12.
		SpannableString span = new SpannableString("距下期开始还有" + num + "秒");
		span.setSpan(new TextAppearanceSpan(activity, R.style.result_count_down_one), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(activity, R.style.result_count_down_two), 7, 7 + num.length(),
 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(activity, R.style.result_count_down_one), 7 + num.length(), 8 + num.length(),
 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(span, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Every type ends by showing the user's bought count from getUanum.
	 */
	public void initData() {
		switch (Integer.parseInt(initBean.getType())) {
			case 1:// 全服参与总数
				setAllTotalNum(initBean.getAtnum());
				break;
			case 2:// 倒计时抽奖
				// The duration is the bean's etm minus its btm, both parsed as long. Each call
				// starts a new countdown with a fresh finish callback.
				countDownDuration = Long.parseLong(initBean.getEtm()) - Long.parseLong(initBean.getBtm());
				countDownView.startCountDownTime(countDownDuration, new CountDownFinishCallback(this));
				setRubyNumText(initBean.getAtnum());
				break;
			default:
				break;
		}
		setBuyedNumText(initBean.getUanum(), buyedNumText);
	}


	public void initResultPageData(GameLuckIndianaResultBean resultBean) {
		
		// A result has arrived, so pending wait ticks are dropped and the next wait will start
		// from 10.
		handler.removeMessages(1);
		
		waitSeconds = 10;
		resultWinNameText.setText(resultBean.getAlias());
		resultGiftNumText.setText(resultBean.getTitle() + " " + resultBean.getSendnum() + " 个");
		// resultSeconds is 10 here once the previous result loop has run to its end.
		setResultCountDownTextStyle("（" + resultSeconds + "）", resultCountDownText);
		scheduleTick(2);
		// 在结果界面显示一段时间后，会切换为游戏界面（此时发送初始化方法请求，获取下期游戏的相关内容）
		// 则此处就再次设置最新的主体内容。
		setmBean(resultBean.getNgame());
	}

	@Override
	public void onClick(View view) {
		// buyNum starts as "1". The participate request sends it with the current bean's gid and
		// the stored encpass.
		switch (view.getId()) {
			case R.id.iv_indiana:// 打拉购
				// 参与
				GameLuckIndianaUserEngine luckIndianaUserEngine = new GameLuckIndianaUserEngine(new LuckIndianaUserCallback(this));
				String encpass = Provider.readEncpass(PhoneApplication.mContext);
				luckIndianaUserEngine.luckIndianaUser(encpass, initBean.getGid(), buyNum);
				break;
			default:
				break;
		}
	}

	// 和服务器交互方法
	/** 获取中奖结果 */
	private void getGameLuckIndianaResult() {
		// Asks for the draw result of the current bean's gid; the callback object receives this
		// view.
		GameLuckIndianaResultEngine resultEngine = new GameLuckIndianaResultEngine(new LuckIndianaResultCallback(this));
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		resultEngine.getLuckIndianaResult(encpass, initBean.getGid());
	}

	/**
	 * 根据具体页面状态，进行页面切换
	 */
	public void switchPage() {
		// The else branch also hides a wait page that showWaitPage laid over the game page.
		if (showResultPage) {
			gamePage.setVisibility(View.GONE);
			waitPage.setVisibility(View.GONE);
			resultPage.setVisibility(View.VISIBLE);
		} else {
			gamePage.setVisibility(View.VISIBLE);
			waitPage.setVisibility(View.GONE);
			resultPage.setVisibility(View.GONE);
		}
	}
}
