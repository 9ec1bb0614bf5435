package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.CallBannerLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.v6.room.dialog.RoomCommonStyleDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoCallSequenceDialog extends RoomCommonStyleDialog implements View.OnClickListener,
		VideoCallSequenceAdapter.OnClickItemListener, ICallSequenceView {

	public ICallSequence callSequence;

	public final Activity activity;

	public ImageView dividerTitle;
	public ListView listView;
	public VideoCallSequenceAdapter adapter;
	public TextView applyCallAnchorText;
	public TextView applyCallText;
	public ImageView dividerBottom;
	public TextView closeText;

	public CallBannerLayout bannerLayout;
	public TextView sequenceNumText;
	public View headerView;
	public RelativeLayout callStatusLayout;
	public ImageView animStatusView;
	public TranslateAnimation loadingAnimation;
	public V6ImageView headImage;
	public TextView nameText;
	public ImageView statusImage;

	public List<CallSequenceBean> callList;

	public OnClickCallSequenceDialogListener callSequenceListener;

	/**
	 * Builds the views and wires them up once. Nothing here may run before setContentView, since
	 * every findViewById resolves against that layout. callSequence must be non-null, because
	 * showTopView dereferences it during initView.
	 */
	public VideoCallSequenceDialog(Activity activity, ICallSequence callSequence) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		this.activity = activity;
		this.callSequence = callSequence;
		callList = new ArrayList<>();
		setContentView(R.layout.dialog_video_call_sequence);
		setLayout();
		List<String> list = new ArrayList<>();
		// Has to run before initListener, which attaches click listeners to closeText and both
		// apply texts bound here.
		initView();
		initListener();
	}

	public final void initListener() {
		closeText.setOnClickListener(this);
		applyCallAnchorText.setOnClickListener(this);
		applyCallText.setOnClickListener(this);
	}

	public final void initView() {
		dividerTitle = findViewById(R.id.view_divider_title);
		listView = findViewById(R.id.lv_call_sequence);
		initHeadView();
		// The header takes list position 0, so row i maps to callList index i - 1. Before KitKat,
		// ListView only accepts headers before setAdapter.
		listView.addHeaderView(headerView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Tracker.onItemClick(adapterView, view, position, id);
				// position 0 is the header view
				if (callList != null && !callList.isEmpty()
						&& callSequenceListener != null && position > 0) {
					callSequenceListener.showUserInfoDialog(getUidAt(position - 1));
				}
			}
		});
		// The adapter holds this same callList instance, so updates must mutate it in place rather
		// than replace it.
		adapter = new VideoCallSequenceAdapter(activity, callList,callSequence);
		listView.setAdapter(adapter);
		adapter.setOnClickItemListener(this);
		applyCallAnchorText = findViewById(R.id.tv_apply_call_anchor);
		applyCallText = findViewById(R.id.tv_apply_call);
		dividerBottom = findViewById(R.id.view_divider_bottom);

		// Starts from the state with no bean, which leaves the head image, its tag and the name
		// untouched.
		showTopView(null);
	}

	public final int getCallIdentity() {
		if(callSequence == null){
			return 0;
		}
		return callSequence.getCallIdentity();
	}

	/**
	 * Returns "" for a negative, out-of-range or null-list position instead of throwing. Callers
	 * pass that "" straight on.
	 */
	public final String getUidAt(int position) {
		if (position < 0) {
			return "";
		}
		if (callList == null) {
			return "";
		}
		if (callList.size() <= position) {
			return "";
		}
		return callList.get(position).getUid();
	}

	public final void initHeadView() {
		headerView = LayoutInflater.from(activity).inflate(R.layout.view_call_sequence_head, listView, false);
		bannerLayout = headerView.findViewById(R.id.banner_call_sequence);
		bannerLayout.setVisibility(View.GONE);
		sequenceNumText = headerView.findViewById(R.id.tv_call_sequence_num);
		callStatusLayout = headerView.findViewById(R.id.rl_call_status);
		animStatusView = headerView.findViewById(R.id.iv_anim_status);
		headImage = headerView.findViewById(R.id.iv_head);
		nameText = headerView.findViewById(R.id.tv_name);
		statusImage = headerView.findViewById(R.id.iv_status);
		closeText = headerView.findViewById(R.id.tv_call_close);

		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// The tag is only set when a bean with a picture has been bound. Until then a tap
				// does nothing.
				if (callSequenceListener != null && headImage.getTag() != null) {
					callSequenceListener.showUserInfoDialog((String)headImage.getTag());
				}

			}
		});
	}


	@Override
	public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> list) {

	}


	@Override
	public void updateCallList(List<CallSequenceBean> list) {
		// Copies into the list the adapter holds. A null list leaves it empty, and the count text
		// then reads 0.
		callList.clear();
		if (list != null) {
			callList.addAll(list);
		}
		sequenceNumText.setText(String.format(getContext().getString(R.string.call_sequence_count), "" + callList.size()));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * 関数説明: 获取当前排麦者的接口请求之后，可能显示两种状态<br>
	 *         1、正在连麦<br>
	 *         2、正在等待连麦<br>
	 *         该方法为显示等待排麦方法
	 *
	 * @param bean 需要显示信息的排麦者
	 */
	@Override
	public void showTopView(CallSequenceBean bean) {
		// The title divider shows by default and is hidden only when the status row is shown.
		dividerTitle.setVisibility(View.VISIBLE);
		// An online login user takes the connected branch (2). Otherwise status 4 hides the status
		// row.
		int status = callSequence.isLoginUserOnline() ? 2 : 4;
		switch (status) {
			case 1: // 在直播中显示等待排麦
				callStatusLayout.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.icon_call_status_waiting);
				bindHeadInfo(bean);
				showWaitingStatus();
				dividerTitle.setVisibility(View.GONE);
				break;
			case 2: // 在直播中显示正在连麦
				callStatusLayout.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.icon_call_status_success);
				bindHeadInfo(bean);
				clearAnimStatus();
				showConnectedStatus();
				dividerTitle.setVisibility(View.GONE);
				break;
			case 4:
				callStatusLayout.setVisibility(View.GONE);
				clearAnimStatus();
				break;
		}

	}

	public final void bindHeadInfo(CallSequenceBean bean) {
		if (bean == null) {
			return;
		}
		// The uid tag is only written alongside a non-empty picture. An empty alias keeps the
		// previous name.
		if (!TextUtils.isEmpty(bean.getPicuser())) {
			headImage.setImageURI(Uri.parse(bean.getPicuser()));
			headImage.setTag(bean.getUid());
		}
		if (!TextUtils.isEmpty(bean.getAlias())) {
			nameText.setText(bean.getAlias());
		}
	}

	public final void showConnectedStatus() {
		startStatusAnimation("2");
	}

	public final void showWaitingStatus() {
		startStatusAnimation("1");
	}

	/**
	 * "2" selects the connect icon, and any other value the loading icon. Both share one
	 * animation.
	 */
	public final void startStatusAnimation(String status) {
		animStatusView.setImageResource("2".equals(status) ? R.drawable.icon_video_call_connect : R.drawable.icon_video_call_loading);
		if (loadingAnimation == null) {
			int duration = 3000;
			// Created once and reused. It moves from 0 to half the screen width, e.g. 0 to 540 px
			// on a 1080 px screen, every 3000 ms, restarting forever.
			loadingAnimation = new TranslateAnimation(0, DensityUtil.getScreenWidth()/2,0, 0);
			loadingAnimation.setDuration(duration);
			loadingAnimation.setInterpolator(new LinearInterpolator());
			loadingAnimation.setRepeatMode(Animation.RESTART);
			loadingAnimation.setRepeatCount(Animation.INFINITE);
		}
		animStatusView.startAnimation(loadingAnimation);
	}

	@Override
	public void clearAnimStatus() {
		animStatusView.clearAnimation();
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
	}

	@Override
	public void setApplyCallVisibility(int visibility) {
		// Identity 1 shows only the anchor apply text, and any other identity only the plain one.
		// The bottom divider follows the requested visibility either way.
		if (1 == getCallIdentity()) {
			applyCallAnchorText.setVisibility(visibility);
			applyCallText.setVisibility(View.GONE);
		} else {
			applyCallAnchorText.setVisibility(View.GONE);
			applyCallText.setVisibility(visibility);
		}
		dividerBottom.setVisibility(visibility);
	}


	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		// Close notifies the listener before hiding. The apply path below hides first and then
		// notifies.
		if (R.id.tv_call_close == id) {
			if (callSequenceListener != null) {
				callSequenceListener.onClickFinishCall();
			}
			hideDialog();
			return;
		}
		if (R.id.tv_apply_call_anchor == id || R.id.tv_apply_call == id) {
			// Tracks true for the anchor apply button and false for the other.
			StatiscProxy.setEventTrackOfLMInviteModule(v.getId() == R.id.tv_apply_call_anchor);
		}
		hideDialog();
		if (callSequenceListener != null) {
			callSequenceListener.onClickApplyCall();
		}
	}

	@Override
	public void onClickCancleCall(int position) {
		callSequence.cancelCall(getUidAt(position));
		if (callList.size() > position) {
			callList.remove(position);
			updateCallList(callList);
		}
		hideDialog();
	}

	@Override
	public void onClickAgreeCall(int position, CallSequenceBean bean) {
		callSequence.agreeCall(getUidAt(position));
		hideDialog();
		StatiscProxy.setEventTrackOfLMAcceptModule();
	}

	@Override
	public void onClickRefuseCall(int position) {
		if (callSequenceListener != null) {
			callSequenceListener.onClickRefuseCall(getUidAt(position));
		}
		StatiscProxy.setEventTrackOfLMRefuseModule();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerLayout != null) {
			bannerLayout.onDestroy();
		}
		if (callSequenceListener != null) {
			// Dropped so no listener callbacks arrive after destroy.
			callSequenceListener = null;
		}
	}

	/**
	 * 隐藏dialog，暂停banner并清除状态动画
	 */
	public final void hideDialog() {
		// Does nothing when not showing, so repeated calls are harmless. The banner is paused
		// before dismissing.
		if (isShowing()) {
			onPause();
			dismiss();
			clearAnimStatus();
		}
	}

	public void onPause() {
		if (bannerLayout != null) {
			bannerLayout.onPause();
		}
	}

	public void onResume() {
		if (bannerLayout != null) {
			bannerLayout.onResume();
		}
	}


	public void setLayout() {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		window.setBackgroundDrawableResource(R.drawable.connect_shape_bg_white_corners_top_10dp);
	}

	public void setOnClickCallSequenceDialogListener(
			OnClickCallSequenceDialogListener callSequenceListener) {
		this.callSequenceListener = callSequenceListener;
	}

	@Override
	public void showCallSequenceDialog() {
		if (isShowing()) {
			return;
		}
		show();
	}

	@Override
	public void dismissCallSequenceDialog() {
		hideDialog();
	}

	@Override
	public void onRoomTypeChange() {
		super.onRoomTypeChange();
		// Skips dismiss while the activity is finishing or the dialog is hidden.
		if (activity != null && !activity.isFinishing() && isShowing()) {
			dismiss();
		}
	}

}
