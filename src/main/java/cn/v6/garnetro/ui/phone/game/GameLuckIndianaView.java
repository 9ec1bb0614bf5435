/*
 * Hosts the lucky-draw screen: a ViewPager of game cards plus arrow, help, back, recharge and
 * exchange controls. The recharge and exchange labels show the coin and wealth balances. Building
 * the view sends a game-list request with the stored encpass. As a GameListener it lets the room
 * activity toggle the help overlay and register a socket listener. It also lets the activity stop
 * the countdown thread of the item view at currentPage.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.GameLuckIndianaBuyNumBean;
import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.engine.GameLuckIndianaInitEngine;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合ViewPager显示多种参与活动类型
 * 
 */
public class GameLuckIndianaView extends RelativeLayout implements View.OnClickListener, GameListener {

	ViewPager viewPager;
	GameRoomActivity activity;
	/**
	 * 帮助
	 */
	private RelativeLayout helpLayout;
	/**
	 * 返回
	 */
	private TextView backText;
	/**
	 * 充值
	 */
	private TextView rechargeText;
	/**
	 * 兑换
	 */
	private TextView exchangeText;
	/**
	 * 加载数据时的UI
	 */
	LinearLayout loadingLayout;
	/**
	 * 礼物箭头
	 */
	ImageView arrowLeft, arrowRight;
	/**
	 * Index into itemViews used by release; it must stay within that list's bounds when the list
	 * is non-empty.
	 */
	int currentPage;
	/**
	 * 保存全部Game类
	 */
	List<GameLuckIndianaInitBean> initBeans = new ArrayList<GameLuckIndianaInitBean>();
	/**
	 * 购买个数数据集合
	 */
	List<GameLuckIndianaBuyNumBean> buyNumBeans = new ArrayList<GameLuckIndianaBuyNumBean>();

	/**
	 * One item view per page; release touches only the one at currentPage.
	 */
	List<GameLuckIndianaItemView> itemViews = new ArrayList<GameLuckIndianaItemView>();

	int loadedCount = 0;

	int selectedIndex = 0;
	private final int firstType = 1;
	private final int secondType = 2;
	private final int thirdType = 3;

	Handler pageHandler = new PageHandler(this);

	/**
	 * Every constructor calls initView, which casts the context to GameRoomActivity.
	 */
	public GameLuckIndianaView(Context context) {
		super(context);
		initView(context);
	}

	public GameLuckIndianaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GameLuckIndianaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.game_luck_indiana, this, true);
		activity = (GameRoomActivity) context;
		viewPager = (ViewPager) findViewById(R.id.viewager);
		// Keeps two pages on each side of the current one attached, so nearby cards keep their
		// state and running tick loops.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		((TextView) findViewById(R.id.tv_help)).setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		helpLayout.setOnClickListener(this);
		arrowLeft = (ImageView) findViewById(R.id.arrow_left);
		arrowLeft.setOnClickListener(this);
		arrowRight = (ImageView) findViewById(R.id.arrow_right);
		arrowRight.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(this);
		rechargeText = (TextView) findViewById(R.id.tv_recharge);
		rechargeText.setOnClickListener(this);
		exchangeText = (TextView) findViewById(R.id.tv_exchange);
		exchangeText.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		// Balances are read once here from the user bean; later changes arrive through
		// updateCoinAndWealth.
		updateCoinAndWealth(UserInfoUtils.getUserBean().getCoin6(), UserInfoUtils.getUserBean().getWealth());
		// 初始化数据
		GameLuckIndianaInitEngine initEngine = new GameLuckIndianaInitEngine(new LuckIndianaInitCallback(this));
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		initEngine.getLuckIndianaInit(encpass);
	}

	/**
	 * Coin goes in the recharge label and wealth in the exchange label.
	 */
	public void updateCoinAndWealth(String coin, String wealth) {
		rechargeText.setText(coin);
		exchangeText.setText(wealth);
	}

	@Override
	public void onSocketStart() {
		// Registers a new GameSocketListener each time the socket starts.
		activity.setGameLuckIndianaListener(new GameSocketListener(this));
	}

	@Override
	public void showHelpPart() {
		showHelp();
	}

	@Override
	public void hideHelpPart() {
		hideHelp();
	}

	@Override
	public boolean isHelpShown() {
		// isShown is true only when the help layout and all its ancestors are visible.
		return helpLayout.isShown();
	}

	@Override
	public void release() {
		// With no item views there is nothing to release; otherwise only the current page's
		// countdown thread is stopped.
		if (itemViews.size() == 0) {
			return;
		}
		if (itemViews.get(currentPage).getCountDownTimeSurfaceView() != null) {
			itemViews.get(currentPage).getCountDownTimeSurfaceView().releaseThread();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.arrow_left:// 往左移动
				// The arrows move one page without animation; ViewPager clamps indexes past either
				// end.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
				break;
			case R.id.arrow_right:// 往右移动
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
				break;
			case R.id.tv_back:// 返回
			    activity.finish();
				break;
			case R.id.tv_help:// 帮助提示
				showHelp();
				break;
			// The help overlay hides itself when tapped; tv_help shows it.
			case R.id.rl_help:// 帮助提示
				hideHelp();
				break;
			case R.id.tv_recharge:// 充值
				// Records this class's simple and canonical names as the recharge page module
				// before opening the recharge screen.
				StatisticValue.getInstance().setRechargePageModule(GameLuckIndianaView.class.getSimpleName(), GameLuckIndianaView.class.getCanonicalName());
				activity.toRechargeActivity();
				break;
			case R.id.tv_exchange:// 兑换
				activity.startActivity(new Intent(activity, ExchangeBean6ToCoin6Activity.class));
				break;
			default:
				break;
		}

	}

	/**
	 * 显示规则提示
	 */
	private void showHelp() {
		helpLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏规则提示
	 */
	public void hideHelp() {
		helpLayout.setVisibility(View.GONE);
	}
}
