/*
 * Builds the "more" popup of a live room, with rows for feedback, customer service, video quality,
 * sound, mini game, fans window and beauty, on top of BaseFullScreenPop. createContentView
 * inflates the rows, initListeners routes all of them to onClick, and initData sets the quality
 * label. The three-argument showAsDropDown stores the current mute and quality state, places the
 * arrow and offsets, and hides the quality and sound rows for room type 7. Most taps only forward
 * a request to MoreListener and then close the popup; the popup does not change muteSound or
 * definition itself, so callers pass fresh values each time it is shown. setRoomType must run
 * before showItem because it decides whether the mini game row appears.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.SendFeedbackActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

/**
 * 底部更多弹出框
 */
public class MorePop extends BaseFullScreenPop implements View.OnClickListener {
	private static final String TAG = MorePop.class.getSimpleName();
	private TextView tvSound, tvSuggestion, tvCallService, tvDefinition,  tvFansWindow,tvGame, tvBeauty;
    private View line1, line2, line3, line4, soundLine, definitionLine;
	private boolean muteSound;
	/**
	 * A value of 1000 shows the "高清" label with the second drawable; any other value shows "流畅"
	 * with the first.
	 */
	private int definition = 1000;
	private Drawable[] definitionDrawables = null;
	private MoreListener listener;
	// 游戏
	private boolean hasMiniGame;
	protected View pop_more;
	private int roomType;

	public MorePop(BaseRoomActivity baseRoomActivity, int top, int left, int right, float wrl_m_info_height,
				   WrapRoomInfo wrapRoomInfo, PopupWindow.OnDismissListener onDismissListener, MoreListener listener,
				   boolean isFocusable,int roomType) {
		super(baseRoomActivity, top, left, right, wrl_m_info_height, wrapRoomInfo, onDismissListener, isFocusable);
		this.listener = listener;
		setRoomType(roomType);
	}
	// 设置房间类型
	public void setRoomType(int roomType) {
		this.roomType = roomType;
		// True only when getIsAnchor() is "1", roomType is 4 and the room has a non-empty mini
		// game list. It relies on mWrapRoomInfo being set by the superclass constructor before
		// this runs.
		hasMiniGame = "1".equals(mWrapRoomInfo.getIsAnchor())&&4==roomType &&mWrapRoomInfo.getMiniGameList()!=null&&mWrapRoomInfo.getMiniGameList().size()>0;
	}
	@Override
	public void showAsDropDown(View anchor, int yOff) {
		super.showAsDropDown(anchor, yOff);

	}
	@Override
	final void refreshDefinition() {
		updateDefinitionText();
	}
	/**
	 * This overload stores the state but neither refreshes the label nor applies the room type 7
	 * hiding.
	 */
	public void showAsDropDown(View anchor, int xOff, boolean muteSound, int definition) {
		this.muteSound = muteSound;
		setDefinition(definition);
		super.showAsDropDown(anchor, xOff);
	}
	public void showAsDropDown(View anchor, boolean muteSound, int definition) {
		this.muteSound = muteSound;
		setDefinition(definition);
		// 首先正常设置箭头位置
		iv_arrow.setPadding(0, 0, anchor.getWidth() / 2 - DensityUtil.dip2px(12f) / 2, 0);
		// 计算左边超出的距离
		float dLeftBlank = (POP_WIDTH_DP + ITEM_WIDTH_DP * -1f) / 2f - 0 + 10;
		float dArrowLeftBlank = (POP_WIDTH_DP - 12f - 10) / 2f;
		// A negative x offset moves the popup left by half of the popup width minus twice the icon
		// padding and 35 dp.
		int xOff = -DensityUtil.dip2px((POP_WIDTH_DP - ICON_PADDING_DP * 2f - 35f) / 2f);
		int yOff = -DensityUtil.dip2px(6 - ICON_PADDING_DP);
		// 处理左边超出的距离
		if (dLeftBlank > 0) {
			dArrowLeftBlank = dArrowLeftBlank + dLeftBlank;
			xOff = xOff - DensityUtil.dip2px(dLeftBlank);
		}
		iv_arrow.setPadding(DensityUtil.dip2px(dArrowLeftBlank), 0, 0, 0);
		updateDefinitionText();
		// Both branches set visibility because the same popup instance is reused across shows and
		// room types.
		if (7 == roomType) {
			// 该房间类型隐藏画质和声音
			tvDefinition.setVisibility(View.GONE);
			definitionLine.setVisibility(View.GONE);
			tvSound.setVisibility(View.GONE);
			soundLine.setVisibility(View.GONE);
		} else {
			// 正常模式显示画质
			tvDefinition.setVisibility(View.VISIBLE);
			definitionLine.setVisibility(View.VISIBLE);
			tvSound.setVisibility(View.VISIBLE);
			soundLine.setVisibility(View.VISIBLE);
		}
		super.showAsDropDown(anchor, xOff, yOff);
	}
	@Override
	final View createContentView() {
		pop_more = View.inflate(mBaseRoomActivity, R.layout.pop_more, null);
		tvSuggestion = (TextView) pop_more.findViewById(R.id.tv_suggestion);
		tvCallService = (TextView) pop_more.findViewById(R.id.tv_call_service);
		tvDefinition = (TextView) pop_more.findViewById(R.id.tv_definition);
		tvSound = (TextView) pop_more.findViewById(R.id.tv_sound);
		tvGame = (TextView) pop_more.findViewById(R.id.tv_game);
		soundLine = pop_more.findViewById(R.id.v_line_sound);
		definitionLine = pop_more.findViewById(R.id.v_line_definition);
		line1 = pop_more.findViewById(R.id.line1);
		line2 = pop_more.findViewById(R.id.line2);
		line3= pop_more.findViewById(R.id.line3);
		line4= pop_more.findViewById(R.id.line4);
		tvFansWindow=(TextView) pop_more.findViewById(R.id.tv_fans_window);
		tvBeauty = (TextView) pop_more.findViewById(R.id.tv_beauty);
		return pop_more;
	}

	@Override
	final void initListeners() {
		tvSuggestion.setOnClickListener(this);
		tvCallService.setOnClickListener(this);
		tvDefinition.setOnClickListener(this);
		tvSound.setOnClickListener(this);
		tvGame.setOnClickListener(this);
		tvFansWindow.setOnClickListener(this);
		tvBeauty.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		updateDefinitionText();
	}

	/**
	 * 更新清晰度文本
	 */
	private void updateDefinitionText() {
		// The drawables are loaded once and given 21 dp square bounds, which setCompoundDrawables
		// needs in order to draw them.
		if (null == definitionDrawables) {
			int[] defRes = {R.drawable.phone_liveroom_definition_selector_n, R.drawable.phone_liveroom_definition_selector_h};
			int w = DensityUtil.dip2px(21.0f), h = DensityUtil.dip2px(21.0f);
			definitionDrawables = new Drawable[2];
			for (int i = 0; i < 2; i++) {
				definitionDrawables[i] = tvDefinition.getContext().getResources().getDrawable(defRes[i]);
				definitionDrawables[i].setBounds(0, 0, w, h);
			}
		}
		if (definition == 1000) {
			tvDefinition.setText("高清");
			tvDefinition.setCompoundDrawables(definitionDrawables[1], null, null, null);
		} else {
			tvDefinition.setText("流畅");
			tvDefinition.setCompoundDrawables(definitionDrawables[0], null, null, null);
		}
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	public void setMuteSound(boolean muteSound) {
		this.muteSound = muteSound;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_suggestion:// 意见反馈
				Intent intent = new Intent(mBaseRoomActivity, SendFeedbackActivity.class);
				intent.putExtra("mExtraInfo", "[手机直播]");
				mBaseRoomActivity.startActivity(intent);
				break;
			case R.id.tv_call_service:// 联系客服
				if (listener != null) {
					listener.onCallService();
				}
				break;
			case R.id.tv_definition:// 画质
				// Only the next quality value is proposed here; the label keeps its text until
				// definition is set again and the popup is refreshed or shown.
				int nextDefinition = definition == 1000 ? 500 : 1000;
				if (listener != null) {
					listener.onDefinition(nextDefinition);
				}
				break;
			case R.id.tv_sound:// 声音
				if (listener != null) {
					// The listener receives the inverted state, and the label and selected state
					// show that new state. The muteSound field itself is left unchanged, so
					// callers update it through setMuteSound or the next show.
					listener.onMuteSound(!muteSound);
				}
				if(!muteSound){
					tvSound.setText("声音关");
				}else{
					tvSound.setText("声音开");
				}
				tvSound.setSelected(!muteSound);
				break;
			case R.id.tv_game:// 小游戏
				if (listener != null) {
					listener.onMiniGameDialog();
				}
				break;
			case R.id.tv_fans_window:
				if (listener != null) {
					listener.onFansWindowDialog();
				}
				break;

            case R.id.tv_beauty:
                if (listener != null) {
                    listener.onBeauty();
                }
                break;

			default:
				break;
		}
		// Every tap closes the popup, including taps on ids with no case.
		dismiss();
	}

	/**
	 * Collapses the optional rows and gives tvSuggestion the last-item background, because it
	 * becomes the bottom row.
	 */
	public void hideItem() {
		line1.setVisibility(View.GONE);
		tvCallService.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		tvGame.setVisibility(View.GONE);
		tvSuggestion.setBackgroundResource(R.drawable.pop_share_last_item_selector);
		line3.setVisibility(View.GONE);
		tvFansWindow.setVisibility(View.GONE);
		line4.setVisibility(View.GONE);
           tvBeauty.setVisibility(View.GONE);
	}
	/**
	 * 显示view
	 */
	public void showItem() {
		// 判断是否有小游戏并显示小游戏按钮
		if (hasMiniGame) {
			tvGame.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			tvCallService.setBackgroundResource(R.drawable.pop_share_item_selector);
		} else {
			tvGame.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			tvCallService.setBackgroundResource(R.drawable.pop_share_last_item_selector);
		}
		line1.setVisibility(View.VISIBLE);
		tvCallService.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);
		tvFansWindow.setVisibility(View.VISIBLE);
		tvSuggestion.setBackgroundResource(R.drawable.pop_share_item_selector);
		line4.setVisibility(View.VISIBLE);
          tvBeauty.setVisibility(View.VISIBLE);
	}

	/**
	 * Every callback is called from onClick only when a listener was passed in, and the popup
	 * dismisses right after.
	 */
	public interface MoreListener {
		/**
		 * 联系客服
		 */
		void onCallService();

		/**
		 * 清晰度
		 */
		void onDefinition(int definition);

        void onMuteSound(boolean muteSound);

		void onFansWindowDialog();

		void onMiniGameDialog();

		void onBeauty();
	}
}
