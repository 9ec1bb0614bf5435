/*
 * Base for anchor room layouts. The constructor looks up the shared widgets in the given root
 * view, sets the close icon and top shadow, and loads the stored state for the iv_connect_talk
 * icon. Subclasses call the protected helpers to place the bottom buttons, send_red_layout and
 * mobile_star_layout, and the mini-game panel for a given screenLayout and room type, testing room
 * types through RoomTypeUitl. The helpers build fresh LayoutParams for the views they place, so
 * rules from an earlier layout do not carry over; pig_pk_duck_layout is the exception, since its
 * existing params are changed in place.
 */
package cn.v6.garnetro.utils.phone.room;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.animation.RedPackageAnimation;
import cn.v6.garnetro.ui.view.LiveRoomStartSplashView;
import cn.v6.garnetro.utils.phone.RoomTypeUitl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.widgets.RoomBannerLayout;
import cn.v6.garnetro.widgets.phone.CustomSofaView;
import cn.v6.garnetro.widgets.phone.MiniGameWebview;
import cn.v6.garnetro.widgets.phone.MusicRepertoryView;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class BaseAnchorRoomStrategy implements IRoomStrategy{

	/**
	 * SharedPreferences key holding whether iv_connect_talk has been clicked; the stored value
	 * picks between the two icons.
	 */
	public static final String HAS_CLICK_CONNECT_CALL = "has_click_connect_talk";
	protected ImageView iv_lottery;
	protected RelativeLayout mini_game_layout, guard_layout, mobile_star_layout, send_red_layout,ll_bottom_wrapper,
			pig_pk_duck_layout,elogo_layout,mHostInfoRl;
	protected ImageView mini_game_open,iv_pk_game,fans_crown_small,iv_guard,iv_close_room,setting,iv_pk,warter_mark_iv,room_chat_top_misty;
	protected ImageView mini_game_close,iv_connect_talk,iv_beauty,iv_camera,iv_private_msg,iv_share,iv_more,v_attention;
	protected FrameLayout fl_chat,chat_layout;
	protected LinearLayout fluency_layout,ll_operation,ll_follow;
	protected TextView guard_num,tv_host_name,tv_spectator_num,tv_red_num,tv_red_time,tv_timer,tv_live_red_count;
	protected CustomSofaView room_custom_sofa;
	protected SimpleDraweeView iv_host;
	protected MusicRepertoryView mMusicPlayerView;
	protected LiveRoomStartSplashView mStartview;
	protected MiniGameWebview game_webview;
	protected View view_empty,mRootView;
	protected ImageView iv_msg,iv_gift;
	protected FrameLayout mPostFrameLayout;
	protected RoomBannerLayout event_banner;
	protected RelativeLayout rl_menu_down,rl_info_top;
	protected View btnHeader;

	/**
	 * Cached copy of the stored flag, loaded in checkConnectTalkIcon so that
	 * checkClickConnectTalkIcon writes preferences only once.
	 */
	protected boolean isHasClickConnentTalk;
	/**
	 * Starting height of ll_bottom_wrapper in setGameView, and a term in the top margin for the PC
	 * player with the game open.
	 */
	protected int mBottomHeight;
	protected Activity mRoomActivity;

	/**
	 * Each lookup gives null for an id that mRootView lacks. iv_close_room, iv_call and
	 * rl_info_top are used at once, so the layout must contain them.
	 */
	public BaseAnchorRoomStrategy(Activity mActivity, int mBottomHeight, View mRootView){
		this.mRoomActivity = mActivity;
		this.mBottomHeight = mBottomHeight;
		this.mRootView = mRootView;
		iv_lottery = (ImageView) mRootView.findViewById(R.id.iv_lottery);
		mini_game_layout = (RelativeLayout) mRootView.findViewById(R.id.mini_game_layout);
		mini_game_open = (ImageView) mRootView.findViewById(R.id.mini_game_open);
		mini_game_close = (ImageView) mRootView.findViewById(R.id.mini_game_close);
		game_webview = (MiniGameWebview) mRootView.findViewById(R.id.game_webview);
		room_custom_sofa = (CustomSofaView) mRootView.findViewById(R.id.room_custom_sofa);
		ll_bottom_wrapper = (RelativeLayout) mRootView.findViewById(R.id.ll_bottom_wrapper);
		fans_crown_small = (ImageView) mRootView.findViewById(R.id.fans_crown_small);
		guard_layout = (RelativeLayout) mRootView.findViewById(R.id.iv_guard_layout);
		iv_guard = (ImageView) mRootView.findViewById(R.id.iv_guard);
		guard_num = (TextView) mRootView.findViewById(R.id.guard_num);
		iv_close_room = (ImageView) mRootView.findViewById(R.id.iv_close_room);
		iv_close_room.setImageResource(R.drawable.bt_colse_room_v6_selector);
		iv_connect_talk = (ImageView) mRootView.findViewById(R.id.iv_call);
		// Must follow the iv_call lookup, because it sets the image on iv_connect_talk.
		checkConnectTalkIcon();
		iv_beauty = (ImageView) mRootView.findViewById(R.id.iv_beauty);
		iv_camera = (ImageView) mRootView.findViewById(R.id.iv_camera);
		setting = (ImageView) mRootView.findViewById(R.id.iv_setting);
		chat_layout = (FrameLayout) mRootView.findViewById(R.id.fl_chat_layout);
		send_red_layout = (RelativeLayout) mRootView.findViewById(R.id.send_red_layout);
		iv_share = (ImageView) mRootView.findViewById(R.id.iv_share);
		iv_more = (ImageView) mRootView.findViewById(R.id.iv_more);
		fluency_layout = (LinearLayout) mRootView.findViewById(R.id.fluency_layout);
		iv_private_msg = (ImageView) mRootView.findViewById(R.id.iv_private_msg);
		event_banner = (RoomBannerLayout) mRootView.findViewById(R.id.event_banner);
		fl_chat = (FrameLayout) mRootView.findViewById(R.id.fl_chat);
		ll_operation = (LinearLayout) mRootView.findViewById(R.id.ll_operation);
		mHostInfoRl = (RelativeLayout) mRootView.findViewById(R.id.ll_host_info);
		elogo_layout = (RelativeLayout) mRootView.findViewById(R.id.elogo_layout);
		iv_host = (SimpleDraweeView) mRootView.findViewById(R.id.iv_host);
		btnHeader = mRootView.findViewById(R.id.rl_info_left);
		tv_host_name = (TextView) mRootView.findViewById(R.id.tv_host_name);
		tv_live_red_count = (TextView) mRootView.findViewById(R.id.tv_live_red_count);
		v_attention = (ImageView) mRootView.findViewById(R.id.v_attention);
		rl_menu_down = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_down);
		tv_spectator_num = (TextView) mRootView.findViewById(R.id.tv_spectator_num);
		iv_msg = (ImageView) mRootView.findViewById(R.id.iv_msg);
		iv_gift = (ImageView) mRootView.findViewById(R.id.iv_gift);
		tv_red_num = (TextView) mRootView.findViewById(R.id.tv_red_num);
		tv_red_time = (TextView) mRootView.findViewById(R.id.tv_red_time);
		tv_timer = (TextView) mRootView.findViewById(R.id.tv_online_time);
		mStartview = (LiveRoomStartSplashView) mRootView.findViewById(R.id.startview);
		mPostFrameLayout = (FrameLayout) mRootView.findViewById(R.id.post);
		mMusicPlayerView = (MusicRepertoryView) mRootView.findViewById(R.id.music_player);
		mobile_star_layout = (RelativeLayout) mRootView.findViewById(R.id.mobile_star_layout);
		iv_pk = (ImageView) mRootView.findViewById(R.id.iv_pk);
		iv_pk_game = (ImageView) mRootView.findViewById(R.id.iv_pk_game);
		rl_info_top = (RelativeLayout) mRootView.findViewById(R.id.rl_info_top);
		rl_info_top.setBackgroundResource(R.drawable.room_top_shadow);
	}

	@Override
	public View getRoomView() {
		return mRootView;
	}

	/**
	 * Rebuilds the params of iv_gift, iv_more and iv_share on each call. Room type 3 or 4 gets the
	 * compact row; otherwise screenLayout 0 or 1 centres the gift, and any other value puts the
	 * gift left of share.
	 */
	protected void setBottomBtn(int screenLayout, int roomtype){
		RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Compact row: iv_share sits right of iv_msg and iv_gift at the right edge, while
		// iv_private_msg and iv_more are GONE, so they take no space.
		if(RoomTypeUitl.isLandScapeFullScreenOfMobile(roomtype) || RoomTypeUitl.isPortraitFullScreen(roomtype)){
			iv_msg.setImageResource(R.drawable.bt_msg_gril_room_v6_selector);
			iv_share.setImageResource(R.drawable.share_msg_gril_room_v6_selector);
			shareParams.addRule(RelativeLayout.RIGHT_OF, iv_msg.getId());
			shareParams.leftMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_private_chat_marginleft);
			iv_share.setLayoutParams(shareParams);
			iv_gift.setImageResource(R.drawable.bt_gift_gril_room_v6_selector);
			// -1 is RelativeLayout.TRUE, the same value the one-argument addRule uses.
			giftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			iv_gift.setLayoutParams(giftParams);
			iv_private_msg.setVisibility(View.GONE);
			iv_more.setVisibility(View.GONE);
		}else{
			if(screenLayout == 0 || screenLayout == 1){
				giftParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
				iv_gift.setLayoutParams(giftParams);
				moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				iv_more.setLayoutParams(moreParams);
				shareParams.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
				shareParams.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_share_marginright);
				iv_share.setLayoutParams(shareParams);
				iv_more.setVisibility(View.VISIBLE);
				iv_private_msg.setVisibility(View.VISIBLE);
			} else {
				// The gift sits left of share, share sits left of more, and more keeps 130dp from
				// the right edge.
				giftParams.addRule(RelativeLayout.LEFT_OF, iv_share.getId());
				giftParams.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_gift_marginright);
				iv_gift.setLayoutParams(giftParams);
				moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				moreParams.rightMargin = DensityUtil.dip2px(130);
				iv_more.setLayoutParams(moreParams);
				iv_more.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams shareParams_h = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				shareParams_h.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
				shareParams_h.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_share_marginright);
				iv_share.setLayoutParams(shareParams_h);
			}
		}
	}

	/**
	 * Room type 3 or 4 hides send_red_layout and mobile_star_layout with INVISIBLE. Otherwise, for
	 * screenLayout 0 or 1, they are stacked on the right above view_empty; for other layouts they
	 * sit side by side along the bottom.
	 */
	protected void setRedPackAndStar(int screenLayout, int roomType){
		if(RoomTypeUitl.isLandScapeFullScreenOfMobile(roomType) || RoomTypeUitl.isPortraitFullScreen(roomType)){
			send_red_layout.setVisibility(View.INVISIBLE);
			mobile_star_layout.setVisibility(View.INVISIBLE);
		}else{
			RelativeLayout.LayoutParams red_params = new RelativeLayout.LayoutParams((int) mRootView.getContext().getResources().
					getDimension(R.dimen.phone_sc_44dp), RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams star_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if(screenLayout == 0 || screenLayout == 1){
				// The constructor does not look up view_empty, so it must be assigned before this
				// branch runs.
				red_params.addRule(RelativeLayout.ABOVE,view_empty.getId());
				red_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				red_params.rightMargin = DensityUtil.dip2px(4);
				send_red_layout.setLayoutParams(red_params);

				// mobile_star_layout stacks directly above send_red_layout, 4dp from the right
				// edge like it.
				star_params.addRule(RelativeLayout.ABOVE,send_red_layout.getId());
				star_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				star_params.rightMargin = DensityUtil.dip2px(4);
				mobile_star_layout.setLayoutParams(star_params);
			}else{
				// The star panel takes the bottom-right corner, and send_red_layout goes 20dp to
				// its left.
				star_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				star_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				star_params.rightMargin = DensityUtil.dip2px(10);
				mobile_star_layout.setLayoutParams(star_params);
				red_params.addRule(RelativeLayout.LEFT_OF,mobile_star_layout.getId());
				red_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				red_params.rightMargin = DensityUtil.dip2px(20);
				send_red_layout.setLayoutParams(red_params);
			}
		}
	}

	/**
	 * Lays out the mini-game panel and the views placed around it. It acts only for screenLayout 0
	 * and room types other than 2 and 3. It needs pig_pk_duck_layout, view_empty and
	 * room_chat_top_misty to be assigned, which the constructor does not do.
	 */
	protected void setGameView(int screenLayout, int roomType, int isOpen) {
		if (mRoomActivity == null) {
			return;
		}
		if (screenLayout != 0 || RoomTypeUitl.isLandScapeFullScreenOfMobile(roomType) || RoomTypeUitl.isLandScapeFullScreenOfPC(roomType)) {
			return;
		}
		// Fresh params for ll_bottom_wrapper: full width, aligned to the bottom, and mBottomHeight
		// tall to start with; they are applied at the end.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.height = mBottomHeight;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pig_pk_duck_layout.getLayoutParams();
		// Non-PC rooms keep the current top margin of pig_pk_duck_layout; only the PC branches
		// below replace it.
		int marginTop = lp.topMargin;
		// isOpen 0 hides both toggles, 1 shows the open toggle and 2 the close toggle. Other
		// values leave the toggles alone and take the closed branch below.
		switch (isOpen) {
		case 0:
			mini_game_open.setVisibility(View.GONE);
			mini_game_close.setVisibility(View.GONE);
			break;
		case 1:
			mini_game_open.setVisibility(View.VISIBLE);
			mini_game_close.setVisibility(View.GONE);
			break;
		case 2:
			mini_game_open.setVisibility(View.GONE);
			mini_game_close.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Room type 0 counts as the PC player, which gets a taller panel and recomputed margins.
		boolean isPCPlayer = roomType == 0;
		if (2 == isOpen) {
			// The web view height is 36/75 of the screen width using integer division; for
			// example, a width of 1080 gives 38880 / 75 = 518 px.
			int miniGameWebHeight = DensityUtil.getScreenWidth() * 36 / 75;
			int miniGameHeight = DensityUtil.dip2px(44) + miniGameWebHeight;
			// The panel is at least mBottomHeight tall. This reads layoutParams.height before it
			// is overwritten further down, so these steps must keep their order.
			int miniGameParentHeight =  layoutParams.height > miniGameHeight ? layoutParams.height : miniGameHeight;
			int maxHeight = DensityUtil.dip2px(44) + miniGameWebHeight;
			game_webview.getLayoutParams().height = miniGameWebHeight;
			mini_game_layout.getLayoutParams().height = isPCPlayer ? miniGameParentHeight : miniGameWebHeight;
			mini_game_layout.setVisibility(View.VISIBLE);
			// Raising the bottom wrapper by the web view height keeps it above the open game.
			layoutParams.bottomMargin = miniGameWebHeight;
			RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) view_empty.getLayoutParams();
			// This works out to 44dp plus the web view height, for example 44dp + 518 px.
			emptyParams.height = maxHeight - DensityUtil.dip2px(44) + DensityUtil.dip2px(44);

			view_empty.setLayoutParams(emptyParams);
			// RedPackageAnimation.setOffset gets the web view height here and 0 in the closed
			// branch.
			RedPackageAnimation.setOffset(miniGameWebHeight);
			layoutParams.height = DensityUtil.dip2px(isPCPlayer ? 200 : 160);
			if (isPCPlayer) {
				ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
				room_chat_top_misty.setVisibility(View.INVISIBLE);
				mini_game_layout.setBackgroundResource(R.drawable.room_chat_common_backgroud);
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) fl_chat.getLayoutParams();
				layout.bottomMargin = DensityUtil.dip2px(42);
				// Top margin for the PC player with the game open: player height minus 134dp,
				// minus the web view height, plus mBottomHeight, minus the new 200dp wrapper
				// height.
				marginTop = DisPlayUtil.getPCPlayerHeight(mRoomActivity)- DensityUtil.dip2px(134)- game_webview.getLayoutParams().height+ mBottomHeight- DensityUtil.dip2px(200);
			}
		} else {
			RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) view_empty.getLayoutParams();
			emptyParams.height = DensityUtil.dip2px(44);
			view_empty.setLayoutParams(emptyParams);
			mini_game_layout.setVisibility(View.GONE);
			RedPackageAnimation.setOffset(0);
			if (isPCPlayer) {
				ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
				room_chat_top_misty.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) fl_chat.getLayoutParams();
				layout.bottomMargin = DensityUtil.dip2px(2);
				fl_chat.setLayoutParams(layout);
				// With the game closed, the PC top margin is the player height minus 134dp.
				marginTop = DisPlayUtil.getPCPlayerHeight(mRoomActivity) - DensityUtil.dip2px(134);
			}
		}

		// lp is the existing params object, so the rules added here join those already set on it.
		lp.topMargin = marginTop;
		lp.rightMargin = DensityUtil.dip2px(5);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lp.addRule(RelativeLayout.BELOW, rl_info_top.getId());
		pig_pk_duck_layout.setLayoutParams(lp);
		ll_bottom_wrapper.setLayoutParams(layoutParams);
	}

	/**
	 * A stored false, which is also the default when nothing is stored, shows icon_live_call_new;
	 * true shows icon_live_call.
	 */
	protected void checkConnectTalkIcon(){
		isHasClickConnentTalk = (boolean) SharedPreferencesUtils.get(HAS_CLICK_CONNECT_CALL,false);
		int resId = isHasClickConnentTalk ? R.drawable.icon_live_call : R.drawable.icon_live_call_new;
		iv_connect_talk.setImageResource(resId);
	}

	/**
	 * Writes and switches the icon only on the first click; later calls leave preferences and the
	 * icon unchanged.
	 */
	protected void checkClickConnectTalkIcon(){
		if(!isHasClickConnentTalk){
			isHasClickConnentTalk = true;
			SharedPreferencesUtils.put(HAS_CLICK_CONNECT_CALL, isHasClickConnentTalk);
			iv_connect_talk.setImageResource(R.drawable.icon_live_call);
		}
	}
}
