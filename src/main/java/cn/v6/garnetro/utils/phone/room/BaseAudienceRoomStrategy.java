/*
 * Arranges the shared widgets of a live room screen. The constructor binds each widget from the
 * supplied root view once, and the protected helpers then rearrange them. setBottomBtn places the
 * message, share, gift and more buttons, and setRedPackAndStar places or hides the red packet and
 * star buttons. setGameView sizes the bottom wrapper, an optional mini-game panel and the
 * pig_pk_duck_layout block. setGameView also sets view_empty's height, which setRedPackAndStar
 * uses as an anchor, and pushes offsets out to the activity and to RedPackageAnimation.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.animation.RedPackageAnimation;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.widgets.RoomBannerLayout;
import cn.v6.garnetro.widgets.phone.CustomSofaView;
import cn.v6.garnetro.widgets.phone.MiniGameWebview;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Leaves setScreen and getRoomView of IRoomStrategy to subclasses; the widget fields are filled
 * only by the constructor.
 */
public abstract class BaseAudienceRoomStrategy implements IRoomStrategy{

	/**
	 * Bottom wrapper height in pixels as given to the constructor; setGameView starts from it and
	 * uses it in its offset sums.
	 */
	protected int mBottomHeight;
	protected View mRootView;
	protected RelativeLayout rl_info_top;
	protected CustomSofaView room_custom_sofa;
	protected ImageView v_attention;
	protected SimpleDraweeView iv_rank;
	protected ImageView fans_crown_small;
	protected ImageView iv_guard;
	protected TextView guard_num;
	protected ImageView iv_close_room;
	protected TextView tv_live_red_count;
	protected RoomBannerLayout event_banner;
	protected ImageView warter_mark_iv;
	protected ImageView iv_lottery;
	protected RelativeLayout pig_pk_duck_layout;
	protected RelativeLayout ll_bottom_wrapper;
	protected RelativeLayout rl_menu_down;
	protected ImageView iv_msg;
	protected ImageView iv_private_msg;
	protected ImageView iv_gift;
	protected ImageView iv_share;
	protected ImageView iv_more;
	protected ImageView room_chat_top_misty;
	/**
	 * May be null, in which case setGameView changes nothing.
	 */
	protected RoomActivity mRoomActivity ;
	protected View view_empty;
	protected RelativeLayout send_red_layout;
	protected RelativeLayout mobile_star_layout;
	protected LinearLayout ll_follow;
	protected ImageView mini_game_open;
	protected ImageView mini_game_close;
	protected RelativeLayout mini_game_layout;
	protected MiniGameWebview game_webview;
	protected FrameLayout fl_chart;
	
	/**
	 * Each lookup casts to the field's type, so a layout whose view under that id has another type
	 * fails here with ClassCastException. An id absent from rootView leaves the field null, and
	 * the first helper that touches it throws NullPointerException.
	 */
	public BaseAudienceRoomStrategy(RoomActivity activity,int bottomHeight,View rootView){
		this.mRoomActivity = activity;
		this.mBottomHeight = bottomHeight;
		mRootView= rootView;
		rl_info_top = (RelativeLayout) mRootView.findViewById(R.id.rl_info_top);
		v_attention =  (ImageView) mRootView.findViewById(R.id.v_attention);
		iv_rank =  (SimpleDraweeView) mRootView.findViewById(R.id.iv_rank);
		fans_crown_small = (ImageView) mRootView.findViewById(R.id.fans_crown_small);
		iv_guard = (ImageView) mRootView.findViewById(R.id.iv_guard);
		guard_num = (TextView) mRootView.findViewById(R.id.guard_num);
		iv_close_room  = (ImageView) mRootView.findViewById(R.id.iv_close_room);
		room_custom_sofa = (CustomSofaView) mRootView.findViewById(R.id.room_custom_sofa);
		tv_live_red_count  = (TextView) mRootView.findViewById(R.id.tv_live_red_count);
		event_banner = (RoomBannerLayout) mRootView.findViewById(R.id.event_banner);
		warter_mark_iv = (ImageView) mRootView.findViewById(R.id.warter_mark_iv);
		iv_lottery = (ImageView) mRootView.findViewById(R.id.iv_lottery);
		pig_pk_duck_layout = (RelativeLayout) mRootView.findViewById(R.id.pig_pk_duck_layout);
		ll_bottom_wrapper = (RelativeLayout) mRootView.findViewById(R.id.ll_bottom_wrapper);
		rl_menu_down = (RelativeLayout) mRootView.findViewById(R.id.rl_menu_down);
		iv_msg = (ImageView) mRootView.findViewById(R.id.iv_msg);
		iv_private_msg = (ImageView) mRootView.findViewById(R.id.iv_private_msg);
		iv_gift = (ImageView) mRootView.findViewById(R.id.iv_gift);
		iv_share = (ImageView) mRootView.findViewById(R.id.iv_share);
		iv_more = (ImageView) mRootView.findViewById(R.id.iv_more);
		room_chat_top_misty = (ImageView) mRootView.findViewById(R.id.room_chat_top_misty);
		view_empty = mRootView.findViewById(R.id.view_empty);
		send_red_layout = (RelativeLayout) mRootView.findViewById(R.id.send_red_layout);
		mobile_star_layout = (RelativeLayout) mRootView.findViewById(R.id.mobile_star_layout);
		// Bound to the id ll_online_follow; fl_chart below likewise reads fl_chat.
		ll_follow = (LinearLayout) mRootView.findViewById(R.id.ll_online_follow);
		mini_game_open = (ImageView) mRootView.findViewById(R.id.mini_game_open);
		mini_game_close = (ImageView) mRootView.findViewById(R.id.mini_game_close);
		mini_game_layout = (RelativeLayout) mRootView.findViewById(R.id.mini_game_layout);
		game_webview = (MiniGameWebview) mRootView.findViewById(R.id.game_webview);
		fl_chart = (FrameLayout) mRootView.findViewById(R.id.fl_chat);
	}
	
	/**
	 * Each branch builds new LayoutParams, so a call replaces all earlier rules on the buttons it
	 * touches instead of adding to them. Room type is tested first, so type 3 or 4 wins over any
	 * entry position. Buttons a branch does not touch keep their old params and visibility.
	 */
	protected void setBottomBtn(int startActivityPositon,int roomtype){
		
		RelativeLayout.LayoutParams giftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Types 3 and 4 put share to the right of message with a left margin and gift on the right
		// edge, and drop private message and more from layout with GONE.
		if(3 == roomtype || 4 == roomtype){
			iv_msg.setImageResource(R.drawable.bt_msg_gril_room_v6_selector);
			iv_share.setImageResource(R.drawable.share_msg_gril_room_v6_selector);
			shareLayoutParams.addRule(RelativeLayout.RIGHT_OF, iv_msg.getId());
			shareLayoutParams.leftMargin=(int) mRootView.getContext().getResources().getDimension(R.dimen.room_private_chat_marginleft);
			iv_share.setLayoutParams(shareLayoutParams);
			iv_gift.setImageResource(R.drawable.bt_gift_gril_room_v6_selector);
			// -1 is RelativeLayout.TRUE, which switches a verb-only rule on; the one-argument
			// addRule calls do the same.
			giftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			iv_gift.setLayoutParams(giftLayoutParams);
			iv_private_msg.setVisibility(View.GONE);
			iv_more.setVisibility(View.GONE);
		}else if(startActivityPositon == 0 || 1 == startActivityPositon){   //首席 点点看
			giftLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			iv_gift.setLayoutParams(giftLayoutParams);
			moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iv_more.setLayoutParams(moreLayoutParams);
			shareLayoutParams.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
			shareLayoutParams.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_share_marginright);
			iv_share.setLayoutParams(shareLayoutParams);
		}else {
			giftLayoutParams.addRule(RelativeLayout.LEFT_OF, iv_share.getId());
			giftLayoutParams.rightMargin =(int) mRootView.getContext().getResources().getDimension(R.dimen.room_gift_marginright);
			iv_gift.setLayoutParams(giftLayoutParams);
			moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			moreLayoutParams.rightMargin = DensityUtil.dip2px(130);
			iv_more.setLayoutParams(moreLayoutParams);
			iv_more.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams share_ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			share_.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
			share_.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_share_marginright);
			iv_share.setLayoutParams(share_);
		}
		
	}
	
	/**
	 * Types 3 and 4 only hide both buttons with INVISIBLE, which keeps their space, and the other
	 * branch never makes them visible again. Otherwise both get fresh params, and the red packet
	 * width comes from the phone_sc_44dp dimension.
	 */
	protected void setRedPackAndStar(int startActivityPositon,int roomtype){
		
		if(3 == roomtype || 4 == roomtype){ 
			send_red_layout.setVisibility(View.INVISIBLE);
			mobile_star_layout.setVisibility(View.INVISIBLE);
		}else{
			RelativeLayout.LayoutParams redGirlRoomLayoutParams = new RelativeLayout.LayoutParams((int)mRootView.getContext().getResources().getDimension(R.dimen.phone_sc_44dp),ViewGroup.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams starGirlRoomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Stacks star above red packet above view_empty on the right edge, so both move with
			// the height setGameView gives view_empty: 44 dp, plus the game height when the panel
			// is open.
			if(startActivityPositon == 0 || 1 == startActivityPositon){   //首席 点点看
				redGirlRoomLayoutParams.addRule(RelativeLayout.ABOVE, view_empty.getId());
				redGirlRoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				redGirlRoomLayoutParams.rightMargin = DensityUtil.dip2px(4);
				send_red_layout.setLayoutParams(redGirlRoomLayoutParams);
				
				starGirlRoomLayoutParams.addRule(RelativeLayout.ABOVE, send_red_layout.getId());
				starGirlRoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				starGirlRoomLayoutParams.rightMargin = DensityUtil.dip2px(4);
				mobile_star_layout.setLayoutParams(starGirlRoomLayoutParams);
			}else {
				starGirlRoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				starGirlRoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				starGirlRoomLayoutParams.rightMargin = DensityUtil.dip2px(10);
				mobile_star_layout.setLayoutParams(starGirlRoomLayoutParams);
				redGirlRoomLayoutParams.addRule(RelativeLayout.LEFT_OF, mobile_star_layout.getId());
				redGirlRoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				redGirlRoomLayoutParams.rightMargin = DensityUtil.dip2px(20);
				send_red_layout.setLayoutParams(redGirlRoomLayoutParams);
			}
		}
		
	}
	
	/**
	 * Does nothing unless the activity is set, the position is 0 and the room type is neither 2
	 * nor 3; type 4 passes. miniGame 2 opens the panel, and 0 and 1 only pick which toggle shows.
	 * Any other value leaves both toggles as they were and takes the closed-panel path.
	 */
	protected void setGameView(int startActivityPositon,int roomtype,int miniGame) {

		if (mRoomActivity != null) {
			if (startActivityPositon == 0 && 3 != roomtype && 2 != roomtype) {
				RelativeLayout.LayoutParams bottom_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Kept because bottom_layout.height is replaced in the panel branch while the
				// offset sums still need the original height.
				int totalHeight = mBottomHeight;
				bottom_layout.height = totalHeight;
				bottom_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

				int pig_pk_duck_top;
				RelativeLayout.LayoutParams pig_pk_duck_layout_layoutParams = (RelativeLayout.LayoutParams) pig_pk_duck_layout.getLayoutParams();
				// Starts from the current top margin, so outside landscape the block keeps its
				// place; only the landscape paths recompute it.
				pig_pk_duck_top = pig_pk_duck_layout_layoutParams.topMargin;

				switch (miniGame) {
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
				}

				boolean isLandscape = roomtype == 0; // 是否是横屏

				if(2 == miniGame){
					// Multiplying before dividing keeps integer precision: a 1080 px wide screen
					// gives 1080 * 36 / 75 = 518 (518.4 truncated).
					int miniGameHeight = DensityUtil.getScreenWidth() * 36 / 75;
					game_webview.getLayoutParams().height = miniGameHeight; // 36/75 的比例
					int gameHeight = miniGameHeight + DensityUtil.dip2px(44);
					// The larger of the original wrapper height and the panel plus a 44 dp bar. In
					// landscape the panel takes this height, otherwise just the game height.
					int bottom_layoutHeight = bottom_layout.height > gameHeight ? bottom_layout.height : gameHeight;
					mini_game_layout.getLayoutParams().height = isLandscape ? bottom_layoutHeight : miniGameHeight;
					mini_game_layout.setVisibility(View.VISIBLE);
					// Lifts the wrapper by the game height so it sits above the panel.
					bottom_layout.bottomMargin = miniGameHeight;
					RelativeLayout.LayoutParams empty_layout_layoutParams = (RelativeLayout.LayoutParams) view_empty.getLayoutParams();
					// Grows view_empty by the game height so the red packet and star anchored
					// above it clear the panel.
					empty_layout_layoutParams.height = DensityUtil.dip2px(44) + miniGameHeight;
					view_empty.setLayoutParams(empty_layout_layoutParams);
					// Example: with totalHeight 900, miniGameHeight 518 and dip2px(200) returning
					// 400, the landscape offset is -518 + 900 - 400 = -18.
					mRoomActivity.setGiftOffset(-miniGameHeight + totalHeight - DensityUtil.dip2px(isLandscape ? 200 : 160)); // 送礼动画偏移
					RedPackageAnimation.setOffset( miniGameHeight); // 红包抢领偏移
					// Set only after the max above has read the original height; the wrapper
					// shrinks to the same 200 or 160 dp used in the offset.
					bottom_layout.height = DensityUtil.dip2px(isLandscape ? 200 : 160) ;
					if(isLandscape){
						// Moves the chat background from the wrapper to the panel and hides the
						// top shade; the closed-panel branch reverses each step.
						ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
						room_chat_top_misty.setVisibility(View.INVISIBLE);
						mini_game_layout.setBackgroundResource(R.drawable.room_chat_common_backgroud);
						RelativeLayout.LayoutParams ll_menu_layoutParams = (RelativeLayout.LayoutParams) fl_chart.getLayoutParams();
						ll_menu_layoutParams.bottomMargin = DensityUtil.dip2px(42);

						// Same base as the closed-panel value (player height minus 134 dp),
						// shifted by totalHeight - game height - 200 dp. With the numbers above
						// that shift is 900 - 518 - 400 = -18 px.
						pig_pk_duck_top = DisPlayUtil.getPCPlayerHeight(mRoomActivity) - DensityUtil.dip2px(134)
								- game_webview.getLayoutParams().height + totalHeight - DensityUtil.dip2px(200);
					}
				}else{
					// Resets view_empty to 44 dp, hides the panel and zeroes both offsets so
					// values from an earlier open panel do not linger. The wrapper keeps its full
					// original height with no bottom margin.
					RelativeLayout.LayoutParams empty_layout_layoutParams = (RelativeLayout.LayoutParams) view_empty.getLayoutParams();
					empty_layout_layoutParams.height = DensityUtil.dip2px(44);
					view_empty.setLayoutParams(empty_layout_layoutParams);
					mini_game_layout.setVisibility(View.GONE);
					mRoomActivity.setGiftOffset(0); // 送礼动画偏移
					RedPackageAnimation.setOffset(0);
					if(isLandscape){
						ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
						room_chat_top_misty.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams ll_menu_layoutParams = (RelativeLayout.LayoutParams) fl_chart.getLayoutParams();
						ll_menu_layoutParams.bottomMargin = DensityUtil.dip2px(2);
						fl_chart.setLayoutParams(ll_menu_layoutParams);

						pig_pk_duck_top = DisPlayUtil.getPCPlayerHeight(mRoomActivity) - DensityUtil.dip2px(134);
					}
				}
				// The BELOW rule makes this top margin count from the bottom of rl_info_top; the
				// view's own params are edited in place, then set again.
				pig_pk_duck_layout_layoutParams.topMargin = pig_pk_duck_top;
				pig_pk_duck_layout_layoutParams.rightMargin = DensityUtil.dip2px(5);
				pig_pk_duck_layout_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				pig_pk_duck_layout_layoutParams.addRule(RelativeLayout.BELOW, rl_info_top.getId());
				pig_pk_duck_layout.setLayoutParams(pig_pk_duck_layout_layoutParams);
				// Replaces the wrapper's params entirely: full width and bottom-aligned, with the
				// height and margin chosen above.
				ll_bottom_wrapper.setLayoutParams(bottom_layout);
			}
		}
	}
}
