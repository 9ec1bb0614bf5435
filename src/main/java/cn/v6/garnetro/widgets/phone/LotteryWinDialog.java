/*
 * Shows prize wins one at a time from a queue. addPrize queues a prize; show takes the head of the
 * queue, shows its gift title from the gift catalog and schedules a dismiss after five seconds.
 * dismiss reopens the dialog while prizes remain, so each queued prize gets its own showing.
 * clearAfterDismiss empties the queue.
 */
package cn.v6.garnetro.widgets.phone;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖中奖对话框
 */
public class LotteryWinDialog extends AutoDismissDialog implements View.OnClickListener{
	private BaseRoomActivity activity;
	private ReadGiftEngine giftEngine;
	private ImageView  closeButton;
	private TextView   giftDesc;
	private List<LotteryGameBean.Prize> prizes = new ArrayList<LotteryGameBean.Prize>();
	/**
	 * Bound to the looper of the thread that builds the dialog; message 100 is the only one
	 * handled and closes the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 100:
					dismiss();
					break;
			}
		}
	};
	public LotteryWinDialog(BaseRoomActivity activity){
		super(activity, R.style.CommonEvent_NoTitle);
		this.activity = activity;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_lottery_win);
		closeButton= (ImageView) findViewById(R.id.close);
		giftDesc= (TextView) findViewById(R.id.gift_desc);
		closeButton.setOnClickListener(this);	
	}
	
	/**
	 * 增加奖品
	 */
	public void addPrize(LotteryGameBean.Prize prize){
		this.prizes.add(prize);
	}
	@Override
	public void clearAfterDismiss() {
		this.prizes.clear();
	}
	
   @Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.close:
				dismiss();
				break;
		}
	}
	@Override
	public void show() {

		// Needs at least one queued prize, since get(0) throws on an empty list.
		LotteryGameBean.Prize prize = prizes.get(0);
		if (giftEngine == null) {
			giftEngine = new ReadGiftEngine();
		}
		Gift giftBean = giftEngine.getGiftBeanById(prize.getItemId());
		// If the gift or its title is missing, the text from the previous prize stays.
		if (giftBean != null && giftBean.getTitle()!=null) {
			giftDesc.setText(giftBean.getTitle()+"1个");
		}
		// The shown prize leaves the queue; the pending dismiss message is then removed so only
		// one timer runs and the new prize gets its full 5000 ms.
		prizes.remove(0);
		//5s后消失
		handler.removeMessages(100);
		handler.sendEmptyMessageDelayed(100, 5000);
		super.show();
	}
	
	@Override
	public void dismiss() {
		// Example: with three prizes queued, the first show leaves two; each close or timeout
		// reopens the dialog with the next prize until the queue is empty.
		super.dismiss();
		if(prizes.size() > 0){
			show();
		}
	}
	





}
