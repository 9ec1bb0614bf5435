/*
 * Lets the host pick a prize, a participant count and a join requirement for a wheel lottery, then
 * sends the three choices to the room activity. The constructor fills each prize item's price from
 * the gift catalog, then preselects and shows the first entry of every list. Each field opens a
 * drop-down popup built on first use, whose pick updates both the shown text and the stored id or
 * value. The start button sends whatever is currently selected and leaves the dialog open.
 */
package cn.v6.garnetro.widgets.phone;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

import java.util.List;

/**
 * 开始转盘抽奖对话框
 */
public class LotteryBeginDialog extends AutoDismissDialog implements View.OnClickListener{
	private BaseRoomActivity activity;
	private ImageView  closeButton;
	private LotteryPopupWindow requirePopup;
	private LotteryPopupWindow prizePopup;
	private LotteryPopupWindow numPopup;

	private RelativeLayout requireLayout;
	private RelativeLayout prizeLayout;
	private RelativeLayout numLayout;

	TextView requireText;
	TextView prizeText;
	TextView numText;

	private TextView startText;
	/**
	 * Source of all three option lists; the constructor writes catalog prices into its prize
	 * items.
	 */
	LotteryGameInfoBean gameInfo;
	List<LotteryGameInfoBean.InfoItem> items;

	/**
	 * Current selections sent by the start button; each holds the first entry of its list until a
	 * popup pick replaces it.
	 */
	String prizeId;
	String numValue;
	String requireId;

	private ReadGiftEngine giftEngine;

	public LotteryBeginDialog(BaseRoomActivity activity , LotteryGameInfoBean gameInfo){
		super(activity, R.style.CommonEvent_NoTitle);
		this.activity = activity;
		this.gameInfo = gameInfo;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_lottery_begin);
		closeButton= (ImageView) findViewById(R.id.close);

		prizeText= (TextView) findViewById(R.id.prize);
		prizeLayout= (RelativeLayout) findViewById(R.id.prize_layout);
		numText= (TextView) findViewById(R.id.num);
		numLayout= (RelativeLayout) findViewById(R.id.num_layout);
		requireText= (TextView) findViewById(R.id.require);
		requireLayout= (RelativeLayout) findViewById(R.id.require_layout);

		startText= (TextView) findViewById(R.id.start);
		if (giftEngine == null) {
			giftEngine = new ReadGiftEngine();
		}
		// items must hold at least one entry, since its first is preselected with the text name
		// plus price in brackets, e.g. name Rose with price 10 shows Rose (10).
		items = this.gameInfo.getItem();
		for (LotteryGameInfoBean.InfoItem item : items) {
			// 根据id获取礼物对象
			Gift giftBean = giftEngine.getGiftBeanById(item.getId());
			// A price is written only when the catalog has the gift and a non-empty price;
			// otherwise the item keeps the price it came with.
			if (giftBean != null && !TextUtils.isEmpty(giftBean.getPrice())) {
				item.setPrice(giftBean.getPrice());
			}
		}
		//初始化设置值
		prizeText.setText(items.get(0).getName()+" ("+items.get(0).getPrice()+")");
		prizeId=items.get(0).getId();
		// The first nums entry and the first type entry are shown, so neither list may be empty.
		numText.setText(this.gameInfo.getNums().get(0)+"人");
		numValue=this.gameInfo.getNums().get(0);
		requireText.setText(this.gameInfo.getType().get(0).getName());
		requireId=this.gameInfo.getType().get(0).getId();
		closeButton.setOnClickListener(this);
		prizeLayout.setOnClickListener(this);
		numLayout.setOnClickListener(this);
		requireLayout.setOnClickListener(this);
		startText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.start :
				// Sends the current selections; the dialog stays open.
				activity.sendBeginLotteryGame(prizeId, numValue, requireId);					
				break;
			case R.id.close:
				dismiss();
				break;
			case R.id.prize_layout:
				// Each popup is created on the first tap of its field and reused after that.
				if(prizePopup == null){
					prizePopup = new LotteryPopupWindow(activity, gameInfo.getItem(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
						@Override
						public void onItemClick(int pos) {
							// The picked position indexes items, the list that received the
							// catalog prices.
							prizeText.setText(items.get(pos).getName()+" ("+items.get(pos).getPrice()+")");
							prizeId=items.get(pos).getId();
						}
					} );
				}
				// Opens just below the field, offset 2dp down.
				prizePopup.showAsDropDown(prizeLayout, 0, DensityUtil.dip2px(2));
				break;
			case R.id.num_layout:
				if(numPopup == null){
					numPopup = new LotteryPopupWindow(activity, gameInfo.getNums(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
						@Override
						public void onItemClick(int pos) {
							// Counts are shown with 人 appended, e.g. 10 becomes 10人, while
							// numValue keeps the bare string.
							numText.setText(gameInfo.getNums().get(pos)+"人");
							numValue= gameInfo.getNums().get(pos);
						}
					});
				}
				numPopup.showAsDropDown(numLayout, 0, DensityUtil.dip2px(2));
				break;
			case R.id.require_layout:
				if(requirePopup == null){
					requirePopup = new LotteryPopupWindow(activity, gameInfo.getType(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
						@Override
						public void onItemClick(int pos) {
							requireText.setText(gameInfo.getType().get(pos).getName());
							requireId=gameInfo.getType().get(pos).getId();
						}
					});
				}
				requirePopup.showAsDropDown(requireLayout, 0, DensityUtil.dip2px(2));
				break;
		}
	}
	@Override
	public void show() {
		super.show();
	}


}
