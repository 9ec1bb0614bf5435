/*
 * Builds the discovery tab: a list of entry rows that each open another screen, a search button in
 * the title bar, a game-center row whose visibility follows a remote game list, a
 * followed-activity notice (face image plus dot), and a small-video unread badge. Setup runs in
 * lifecycle order: onCreate creates the notice presenter, onCreateView inflates and wires the
 * views and starts the game-list request, and onActivityCreated sets the title bar, requests the
 * notice and attaches event observers. DynamicNoticePresenter reports back through the
 * NewDynamicable callbacks, and the badge is recomputed from the stored unread count on
 * small-video, login and logout events. The observers are detached again in onDestroy.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.bean.GameListBean;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.presenter.DynamicNoticePresenter;
import cn.v6.garnetro.presenter.runnable.NewDynamicable;
import cn.v6.garnetro.request.GetGameListForRoomRequest;
import cn.v6.garnetro.request.GetGameListForRoomRequest.IGetGameRecommendCallback;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.PersonMsgActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SearchActivity;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FindFragment extends BaseFragment implements View.OnClickListener, NewDynamicable{
	private Context context;
	RelativeLayout gameCenterLayout;
	private ImageView redDot;
	View rootView ;
	/**
	 * Receives this fragment as its callback and answers through showNewDynamicNoticeView or
	 * hideNewDynamicNoticeView; it is asked again each time the fragment is shown.
	 */
	private DynamicNoticePresenter noticePresenter;
	private SimpleDraweeView faceImage;
	private ImageView spotImage;
	private TextView smallVideoUnreadText;
	/**
	 * Both observers are created once and kept in fields, so the instances attached in
	 * onActivityCreated are the same ones detached in onDestroy.
	 */
	private EventObserver smallVideoObserver;
	private EventObserver loginObserver;

	public FindFragment(){}
	public static FindFragment newInstance(){
		return new FindFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The host activity must be a BaseFragmentActivity, otherwise this cast throws.
		noticePresenter = new DynamicNoticePresenter((BaseFragmentActivity) getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the layout parameters on the layout's root element are
		// not applied against the container.
		rootView = inflater.inflate(R.layout.main_fragment_find_layout, null);
		rootView.findViewById(R.id.rl_find_small_video).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_guanzhu_dongtai).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_paihang).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_remen_huodong).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_youxi_zhongxin).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_shangcheng).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find_chongzhi).setOnClickListener(this);
		redDot = (ImageView) rootView.findViewById(R.id.iv_red_dot);
		smallVideoUnreadText = (TextView) rootView.findViewById(R.id.tv_small_video_unread_count);
		faceImage = (SimpleDraweeView) rootView.findViewById(R.id.id_image_find_face);
		spotImage = (ImageView) rootView.findViewById(R.id.id_image_find_spot);
		gameCenterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_find_youxi_zhongxin);
		gameCenterLayout.setOnClickListener(this);
		// The game row starts visible; the game-list response may hide it later, and if no usable
		// response arrives it stays shown.
		showGameCenterEntry();
		loadGameList();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initDefaultTitleBar(null, getActivity().getResources().getDrawable(R.drawable.rooms_fourth_hallright_search_selector), null, null, "发现", new OnTitleBarListener() {

			@Override
			public void onRightImgBtnClick() {
				//搜索
				startActivity(new Intent(getActivity(), SearchActivity.class));
			}

			@Override
			public void onRightButtonClick() {
			}

			@Override
			public void onLeftButtonClick() {

			}}, null);
		// Requested only after the views exist, because the presenter's callbacks change faceImage
		// and spotImage.
		noticePresenter.requestNewDynamicNotice();
		// Sets the badge from the stored count right away instead of waiting for the first event.
		updateUnreadCount();
		// The null check reuses an existing observer if this method runs again on the same
		// instance, so no second instance gets attached.
		if (smallVideoObserver == null) {
			smallVideoObserver = new EventObserver() {
				
				@Override
				public void onEventChange(Object event, String tag) {
					updateUnreadCount();
				}
			};
		}
		EventManager.getDefault().attach(smallVideoObserver, SmallVideoUnreadEvent.class);
		if (loginObserver == null) {
			loginObserver = new EventObserver() {
				
				@Override
				public void onEventChange(Object event, String tag) {
					updateUnreadCount();
				}
			};
		}
		// A single observer serves both login and logout, because updateUnreadCount reads the
		// login state itself.
		EventManager.getDefault().attach(loginObserver, LoginEvent.class);
		EventManager.getDefault().attach(loginObserver, LogoutEvent.class);
	}
	
	/**
	 * 显示游戏中心项
	 */
	final void showGameCenterEntry() {
		// The two separator lines swap with the game row: when the row is shown, the top line is
		// visible and the bottom one is gone; hideGameCenterEntry does the reverse.
		gameCenterLayout.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.iv_line_hotact_bottom).setVisibility(View.GONE);
		rootView.findViewById(R.id.iv_line_hotact_top).setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏游戏中心项
	 */
	private void hideGameCenterEntry() {
		gameCenterLayout.setVisibility(View.GONE);
		rootView.findViewById(R.id.iv_line_hotact_bottom).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.iv_line_hotact_top).setVisibility(View.GONE);
	}
	
	/**
	 * 拉取游戏接口列表，判断是否显示游戏推荐项
	 */
	final void loadGameList() {
		// No request is made while the activity is finishing.
		if (!getActivity().isFinishing()) {
			// 检测今日推荐游戏
			GetGameListForRoomRequest gameListReq = new GetGameListForRoomRequest(new IGetGameRecommendCallback() {
				
				@Override
				public void handleGameRecommendList(GameCenterBean gcb) {
					List<GameListBean> list = gcb.getGserList();
					// Only the first item's recommend flag decides the row's visibility. A null or
					// empty list changes nothing, so the row keeps its current state.
					if (list != null && list.size() > 0) {
						if (list.get(0).isCanrecommend()) {
							// 有内容显示在推荐位且是房间可见
							showGameCenterEntry();
						}else{
							// 无内容显示在推荐位或不是房间可见
							hideGameCenterEntry();
						}
					}
				}
			});
			gameListReq.getGameListForRoom(getActivity());
		}
	}

	/**
	 * 隐藏发现关注动态的提示点和头像
	 */
	private void hideNoticeViews() {
		faceImage.setVisibility(View.GONE);
		spotImage.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		//避免双击导致打开多次页面
		if(FastDoubleClickUtil.isFastDoubleClick()){
			return;
		}
		Intent intent;
		// Reached only when the click is not a fast repeat of the previous one.
		switch (v.getId()) {
		case R.id.rl_find_small_video:
			startActivity(new Intent(context, SmallVideoActivity.class));
			getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			// Records the source page and module for statistics after the screen has been
			// launched.
			StatisticValue.getInstance().setFromPageModule("discover","discover_smallvideo");
			break;
		case R.id.rl_find_guanzhu_dongtai:
			// A logged-out user gets the login dialog instead. In both cases the notice face and
			// dot are hidden, and the click is counted.
			if(!UserInfoUtils.isLogin()){
				HandleErrorUtils.showLoginDialog(this);
			}else{
				intent = new Intent(context, PersonMsgActivity.class);
				intent.putExtra("tuid", "0");
				intent.putExtra("nickname", "关注动态");
				intent.putExtra("all", true);
				startActivity(intent);
			}
			hideNoticeViews();
			StatiscProxy.findAttentionDynamicClick();
			break;
		case R.id.rl_find_paihang:
			StatiscProxy.findRankingClick();
			startActivity(new Intent(context, RankingListActivity.class));
			getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			break;
		case R.id.rl_find_remen_huodong:
			// When offline, checkNetwork has already shown its dialog. The statistic below is
			// counted whether or not the screen opened.
			if(checkNetwork()){
				startActivity(new Intent(context, EventListActivity.class));
			}
			StatiscProxy.findHotActiveClick();
			break;
		case R.id.rl_find_youxi_zhongxin:
			startActivity(new Intent(context, GameCenterActivity.class));
			StatiscProxy.findGameCenterClick();
			break;
		case R.id.rl_find_shangcheng:
			if(checkNetwork()){
				// The shop opens only when there is a network and the login check passes. The
				// click is counted in every case.
				if(UserInfoUtils.isLoginWithTips(getActivity())){
					startActivity(new Intent(context, ShopActivity.class));
				}
			}
			StatiscProxy.findShoppingClick();
			break;
		case R.id.rl_find_chongzhi:
			if (checkNetwork()) {
				if (UserInfoUtils.isLoginWithTips(getActivity())) {
					// The recharge route gets isSixCoin set to true and the user's current coin
					// balance. getUserBean is only reached after the login check has passed.
					Bundle param = new Bundle();
					param.putBoolean("isSixCoin", true);
					param.putString("coinNum", UserInfoUtils.getUserBean().getCoin6());
					Routers.routeActivity(context,
							Routers.Action.ACTION_RECHARGE_ACTIVITY, param);
				}
			}
			StatiscProxy.findRechargeClick();
			break;
		}
	}
	private boolean checkNetwork() {
		// When offline, shows the no-network message in a dialog and returns false, so callers
		// skip their navigation.
		if(!NetworkState.checkNet(context)){
			DialogUtils dialog =  new DialogUtils(context);
			dialog.createDiaglog(getResources().getString(R.string.tip_no_network)).show();
			return false;
		}
		return true;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)  {

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the notice each time the fragment becomes visible again, for example after a
		// tab switch.
		if (!hidden) {
			noticePresenter.requestNewDynamicNotice();
		}
	}
	@Override
	public void showNewDynamicNoticeView(String faceUrl) {
		faceImage.setVisibility(View.VISIBLE);
		spotImage.setVisibility(View.VISIBLE);
		// The face URL is parsed and passed to the Fresco view, which loads the image itself.
		Uri uri = Uri.parse(faceUrl);
		faceImage.setImageURI(uri);
	}
	@Override
	public void hideNewDynamicNoticeView() {
		hideNoticeViews();
	}
	
	final void updateUnreadCount(){
		// The badge shows only when the user is logged in and the count is above zero. For
		// example, a count of 3 formats the text with 3 and shows the red dot. When logged out, or
		// with a count of 0, both views are hidden.
		if (UserInfoUtils.isLogin()) {
			int unreadCount = SharedPreferencesUtils.getSmallVideoUnreadCount();
			if (unreadCount > 0) {
				smallVideoUnreadText.setVisibility(View.VISIBLE);
				smallVideoUnreadText.setText(getString(R.string.find_small_video_unread_count, unreadCount));
				redDot.setVisibility(View.VISIBLE);
				return;
			}
		}
		smallVideoUnreadText.setVisibility(View.GONE);
		redDot.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors the three attach calls in onActivityCreated, one detach for each event type.
		EventManager.getDefault().detach(smallVideoObserver, SmallVideoUnreadEvent.class);
		EventManager.getDefault().detach(loginObserver, LoginEvent.class);
		EventManager.getDefault().detach(loginObserver, LogoutEvent.class);
	}
}
