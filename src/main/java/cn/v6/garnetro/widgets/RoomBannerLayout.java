/*
 * Runs the room's event banner: it builds a BannerRoomEventAdapter, resizes the pager for each
 * page, and gives the base banner a 1-second scroll and a 15-second timer. setSocketListener
 * registers three listener objects on the room's chat socket. A click on an event either opens its
 * sign-up page or queries its status and then shows a CommonEventDialog. Captcha and verify
 * engines send the graphical check results. The context must be a BaseRoomActivity, since
 * getActivity casts it.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.engine.CaptchaEngine;
import cn.v6.garnetro.engine.CommonEventStatusEngine;
import cn.v6.garnetro.engine.VerifyEngine;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.view.BannnerCallBack;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.BannerLayout;
import cn.v6.garnetro.widgets.phone.CommonEventDialog;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomBannerLayout extends BannerLayout<RoomEventFloatBean> implements SlideTypeManager.SlideTypeCallback {

	BannnerCallBack bannerCallBack;
	
	private boolean liveStatus;

	int currentPosition = 0;
	
	CommonEventDialog eventDialog;
	
	CommonEventStatusBean statusBean;
	
	CommonEventStatusEngine statusEngine;

	RoomEventFloatBean statusEventBean;
	
	RoomActivityBusinessable activityBusiness;
	
	String roomId;
	
	List<RoomEventFloatBean> eventList;
	
	SlideTypeManager slideTypeManager;
	
	/**
	 * Event ids as strings; updateEventIds replaces the whole list with the parts of a
	 * comma-separated string.
	 */
	List eventIds = new ArrayList<>();

	private CaptchaEngine captchaEngine;

	private VerifyEngine verifyEngine;

	// 活动id在列表中时, 把消息转发给H5活动页
	static void sendSocketMsgIfNeeded(RoomBannerLayout layout, int eventId, String msg) {
		// Ids compare as strings, so event 12 matches "12" from "3,12,40". The send is posted to
		// the view's handler and runs later on its thread.
		if (layout.eventIds.contains(String.valueOf(eventId)) && layout.bannerAdapter instanceof BannerRoomEventAdapter) {
			layout.getHandler().post(new SendSocketMsgRunnable(layout, msg));
		}
	}

	void sendSocketMsg(String msg) {
		((BannerRoomEventAdapter) bannerAdapter).sendSocketMsg(msg);
	}

	static void showEventDialog(RoomBannerLayout layout, RoomEventFloatBean bean) {
		// The dialog is built once and reused. The callback gets the event id only when the dialog
		// is built, but statusBean is passed again on every show.
		if (layout.eventDialog == null) {
			if (layout.bannerCallBack != null) {
				layout.bannerCallBack.setEid(bean.getEid());
			}
			layout.eventDialog = new CommonEventDialog(layout.getActivity(), bean, layout.statusBean, new EventDialogCallback(layout));
		}
		layout.eventDialog.setmEventStatusbean(layout.statusBean);
		// Showing is skipped while the activity is finishing.
		if (layout.getActivity() != null && !layout.getActivity().isFinishing()) {
			layout.eventDialog.show();
		}
	}

	static void updateEventIds(RoomBannerLayout layout, String ids) {
		// Parts are not trimmed, so "3, 12" gives " 12", which no event id matches.
		layout.eventIds = Arrays.asList(ids.split(","));
	}

	public RoomBannerLayout(Context context) {
		super(context);
	}
	
	@Override
	public void initBannerView(List<RoomEventFloatBean> adapter) {
		super.initBannerView(adapter);
		eventList = adapter;
	}
	
	@Override
	protected void refreshViewPagerHeight(int position) {
		super.refreshViewPagerHeight(position);
		currentPosition = position;
		// Image pages are 64dp high; H5 pages use the dp height stored per event id, or 180dp when
		// none is stored.
		RoomEventFloatBean roomEventFloatBean = events.get(position);
		int bannerHeight;
		if(TextUtils.isEmpty(roomEventFloatBean.getH5url())) {
			bannerHeight = DensityUtil.dip2px(64);
		}else {
			bannerHeight=DensityUtil.dip2px((int)SharedPreferencesUtils.get("H5_Height_" + roomEventFloatBean.getEid(),180));
		}

		ViewGroup.LayoutParams params=bannerPager.getLayoutParams();
		params.height = bannerHeight;
		bannerPager.setLayoutParams(params);
	}

	public RoomBannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoomBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.widget_roomevent_banner;
	}
	
	@Override
	public int getScrollDuration() {
		return 1000;
	}

	@Override
	public int getTimerDelay() {
		return 15000;
	}

	@Override
	public int getTimerperiod() {
		return 15000;
	}

	@Override
	public void getPagerAdapter() {
		// liveStatus is passed now; later changes go through setLiveStatus.
		bannerAdapter = new BannerRoomEventAdapter<>(getContext(), events, new RoomBannerJsCallBack(this), liveStatus);
	}
	
	@Override
	public void next(){
	}
	
	/**
	 * 获取极验图形验证码
	 */
	@Override
	public void getGtParas() {
		// Both engines are made on first use and reused afterwards.
		if(captchaEngine == null){
			captchaEngine = new CaptchaEngine(new CaptchaCallback(this));
		}
		captchaEngine.initCaptcha(UserInfoUtils.getLoginUID(), Provider.readEncpass());
	}

	@Override
	public void smResult(boolean ret, String type, String deviceid) {
		if(ret){
			postVerify("", "", "", type, deviceid, "1");
		}
	}

	@Override
	public void gtResult(String geetest_seccode, String geetest_validate, String geetest_challenge) {
		// The Geetest path fills the three Geetest values, leaves the two other fields empty and
		// sends type 1.
		postVerify(geetest_seccode, geetest_validate, geetest_challenge, "", "", "1");
	}


	public void setBannerJsCallBack(BannnerCallBack bannerCallBack) {
		this.bannerCallBack = bannerCallBack;
	}
	
	public void setSocketListener(RoomActivityBusinessable activityBusiness,String roomId){
		this.activityBusiness = activityBusiness;
		this.roomId = roomId;
		// Listeners are set only if the socket exists at this call; a socket made later gets none
		// from here.
		ChatMsgSocket chatSocket = this.activityBusiness.getChatSocket();
		if(chatSocket!=null){
			chatSocket.setCommonEventListener(new CommonEventListener(this));
			chatSocket.setAllMessageListener(new AllMessageListener(this));
			chatSocket.setFreeVoteNumListener(new FreeVoteNumListener(this));
		}
	}
	
	protected void updateFreeVoteNum(String string) {
		if(this.eventDialog!=null){
			if(string!=null){
				eventDialog.updateFreeVoteNum(string);
			}
		}
		
	}

	protected void updateVoteMsg(CommonEventStatusBean bean) {
		if(this.eventDialog!=null){
			if(bean!=null){
				eventDialog.updateVoteMsg(bean.getVoteMsg());
			}
		}
	}
	
	final BaseRoomActivity getActivity(){
		// Throws ClassCastException when the context is not a BaseRoomActivity.
		return ((BaseRoomActivity) getContext());
	}

	public void resetDialog() {
		// Drops the reference without dismissing the dialog, so the next showEventDialog builds a
		// new one.
		if(this.eventDialog!=null){
			this.eventDialog = null;
		}
		
	}
	public void setLiveStatus(boolean status) {
		this.liveStatus=status;
		// Passes the status to the adapter, which uses it for web pages it builds afterwards.
		if (bannerAdapter != null) {
			if (bannerAdapter instanceof BannerRoomEventAdapter) {
				((BannerRoomEventAdapter) bannerAdapter).setLiveStatus(status);
				bannerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 二次校验
	 */
	private void postVerify(String geetest_seccode, String geetest_validate, String geetest_challenge, String sm_dvid, String sm_result, String type){
		if(verifyEngine == null){
			verifyEngine = new VerifyEngine(new VerifyCallback(this));
		}
		verifyEngine.postCaptcha(geetest_seccode, geetest_validate, geetest_challenge, sm_dvid, sm_result, type, UserInfoUtils.getLoginUID(), Provider.readEncpass());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != bannerAdapter) {
			if (bannerAdapter instanceof BannerRoomEventAdapter) {
				((BannerRoomEventAdapter) bannerAdapter).onDestory();
			}
		}
	}

	// 点击活动: 未报名时打开报名页, 否则先查询活动状态
	static void onEventClick(RoomBannerLayout layout, String eid) {
		if (!TextUtils.isEmpty(eid)) {
			// The last matching event wins, and an id with no match falls back to index 0.
			// Example: eid 9 in events 4, 9, 9 gives index 2; eid 7 gives 0.
			int index = 0;
			for (int i = 0; i < layout.eventList.size(); i++) {
				if (eid.equals(layout.eventList.get(i).getEid())) {
					index = i;
				}
			}
			// Status "0" opens the event's sign-up URL; any other status goes through the status
			// engine first.
			if ("0".equals(layout.eventList.get(index).getStatus())) {
				IntentUtils.gotoEvent(layout.getActivity(), layout.eventList.get(index).getSignurl(), "");
			} else {
				RoomEventFloatBean bean = layout.eventList.get(index);
				// The engine's callback is bound to one event, so a click on another event builds a
				// new engine and a new dialog for that event.
				if (layout.statusEngine == null || layout.statusEventBean != bean) {
					layout.statusEngine = new CommonEventStatusEngine(new EventStatusCallback(layout, bean));
					layout.statusEventBean = bean;
					layout.resetDialog();
				}
				// The status query runs on each click, also when the engine is reused.
				layout.statusEngine.getCommonEventStatus(layout.roomId, bean.getEid(), UserInfoUtils.getLoginUID(),
						Provider.readEncpass());
			}
		}
	}

}
