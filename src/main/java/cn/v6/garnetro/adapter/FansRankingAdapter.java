/*
 * Binds fan-ranking rows: position-based rank number and color, avatar, head frame, nickname
 * crown, wealth-level icon and contribution amount. A locally stored flag, read once in the main
 * constructor, hides the contribution block for every row. The contribution icon depends on a type
 * set by the caller through setCurSelectedType. Tapping a nickname records the click and posts an
 * OpenUserInfoActivityPageEvent on V6RxBus.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixroom.sglistmodule.event.OpenUserInfoActivityPageEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.garnetro.v6library.widget.AnCrownView;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

import java.text.DecimalFormat;
import java.util.List;

public class FansRankingAdapter extends SimpleBaseAdapter<FansBean> {

	private String anchorUid; // 该房间主播uid
	private DecimalFormat df;
	/**
	 * The values 4 and 5 select the love icon, and any other value selects the energy icon; it
	 * starts at 0, so rows show the energy icon until a type is set.
	 */
	private int curSelectedType;

	/**
	 * Read once from LocalKVDataStore with "0" as the default; "1" hides the contribution layout
	 * in every row, and later changes to the store do not reach this instance.
	 */
	private String isRankHidden;

	public FansRankingAdapter(Context context, String uid) {
		super(context);
		this.anchorUid = uid;
		df = new DecimalFormat("###,###");
		isRankHidden = (String) LocalKVDataStore.get("key_is_hide_rank_fan_rank", "0");
	}

	public FansRankingAdapter(Context context, List<FansBean> list) {
		super(context, list);
		df = new DecimalFormat("###,###"); // 为数字每隔三位增加逗号隔开特效

	}


	@Override
	public int getItemViewLayoutRes() {
		return R.layout.item_fans_ranking;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		final FansBean data = getItem(position);
		// A null item or holder returns the view unbound, so a recycled row keeps whatever it
		// showed before.
		if (data == null || holder == null){
			return convertView;
		}
		TextView tvRank = (TextView) holder.getView(R.id.tv_rank);	// 排名
		V6ImageView ivIdentity = (V6ImageView) holder.getView(R.id.iv_identity);	// 用户头像
		AnCrownView anCrownView = (AnCrownView) holder.getView(R.id.nickname_layout);
		V6ImageView ivWealthRank = (V6ImageView) holder.getView(R.id.wealth_rank);	// 用户的荣誉等级图标
		V6ImageView ivHeadImage = (V6ImageView) holder.getView(R.id.iv_head_image);
		TextView tvName = (TextView) holder.getView(R.id.tv_name);		// 用户名称
		V6ImageView ivCoin6 = (V6ImageView) holder.getView(R.id.icon);		// 贡献财富图标
		TextView tvCoin6 = (TextView) holder.getView(R.id.tv_coin6);		// 贡献财富的数字
		LinearLayout llCoin = (LinearLayout) holder.getView(R.id.coin6_layout);	// 贡献财富的布局
		String rankColor;
		// Only the first three positions get their own color; position 3 shows "4" in black.
		switch(position){
			case 0:
				rankColor = "#ffb506";
				break;
			case 1:
				rankColor = "#b5b5ff";
				break;
			case 2:
				rankColor = "#d1864d";
				break;
			default:
				rankColor = "#000000";
		}

		// Visibility is set in both branches because rows are recycled and may carry the previous
		// row's state.
		if(TextUtils.equals("1", isRankHidden)){
			llCoin.setVisibility(View.GONE);
		} else {
			llCoin.setVisibility(View.VISIBLE);
		}
		// 贡献财富图标
		if(curSelectedType == 5 || curSelectedType == 4) {
			ivCoin6.setImageResource(R.drawable.love_icon);
		} else {
			ivCoin6.setImageResource(R.drawable.energy);
		}

		tvRank.setTextColor(Color.parseColor(rankColor));
		tvRank.setText(String.valueOf(position + 1));
		// With no bottom photo the URI is cleared and the view hidden, so a recycled row cannot
		// show the previous user's frame.
		if(data.getPhotoUrl() != null && !TextUtils.isEmpty(data.getPhotoUrl().getPhotoUrlBot())){
			ivHeadImage.setImageURI(data.getPhotoUrl().getPhotoUrlBot());
			ivHeadImage.setVisibility(View.VISIBLE);
		} else {
			ivHeadImage.setImageURI("");
			ivHeadImage.setVisibility(View.GONE);
		}
			ivIdentity.setImageURI(Uri.parse(data.getPicuser()));
			tvName.setText(data.getUname());
		// The click handler takes the uid from the nick-type object, not from data.getUid().
		anCrownView.setNickNameOnClickListener(data.getNickType(), view -> openUserInfoPage(data, view));
		anCrownView.updateAnCrownView(data.getNickType());

		// A nickname title gets a narrower name field (5 ems) than a plain name (10 ems).
		if (data.getNickType() != null && !TextUtils.isEmpty(data.getNickType().getTitle())) {
			tvName.setMaxEms(5);
		} else {
			tvName.setMaxEms(10);
		}
			// An isSupMystery value of "1" becomes true; the wealth icon is chosen from both the
			// old and the new rank fields.
			final UserLevelWrapBean bean = new UserLevelWrapBean(data.getUid(), data.getCoin6rank(), data.getCoin6pic(), data.getNewCoin6rank(), data.getNewCoin6pic(),"1".equals(data.getIsSupMystery()));
			UserLevelDisplay.Companion.displayWealthRankAutoSize(ivWealthRank, bean);
			// Falls back to money when contribution is empty. A value like 1234567 shows as
			// "1,234,567". A null or non-numeric value clears the text.
			String contribution = data.getContribution();
			if (TextUtils.isEmpty(contribution)) {
				contribution = data.getMoney();
			}
			try {
				// A decimal string such as "12.5" also fails parseLong and leaves the field blank.
				long contributionNumber = Long.parseLong(contribution);
				tvCoin6.setText(df.format(contributionNumber));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				tvCoin6.setText("");
		}
		return convertView;
	}

	/**
	 * Only stores the type; the icon changes when each row is next bound.
	 */
	public void setCurSelectedType(int curType) {
		this.curSelectedType = curType;
	}

	/**
	 * Called from the listener registered on the same nick type, so bean.getNickType() is the
	 * object that listener was set up with.
	 */
	private void openUserInfoPage(FansBean bean, View v){
		Tracker.onClick(v);
		V6RxBus.INSTANCE.postEvent(new OpenUserInfoActivityPageEvent(bean.getNickType().getUid()));
	}
}
