/*
 * Lists the running lottery games with their types in a full-screen dialog whose adapter keeps
 * countdown timers. The adapter is built in onCreate, which a Dialog runs on its first show, so
 * notifyLotteryList and cancelAllTimers do nothing before then. notifyLotteryList redraws the rows
 * after the data behind the adapter changes, and every dismiss stops all of the adapter's timers.
 */
package cn.v6.garnetro.widgets.phone;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.v6.garnetro.adapter.LotteryGameTypeAdapter;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.xiuchang.R;

import java.util.List;

/**
 * 参与中转盘抽奖对话框
 */
public class LotteryInvolveDialog extends AutoDismissDialog implements View.OnClickListener{
	private BaseRoomActivity activity;
	private ImageView  closeButton;
	private List<LotteryGameBean> games;
	private List<LotteryGameInfoBean.InfoType> types;
	private ListView gameListView;
	private LotteryGameTypeAdapter gameTypeAdapter;

	public LotteryInvolveDialog(BaseRoomActivity activity, List<LotteryGameBean> games, List<LotteryGameInfoBean.InfoType> types){
		super(activity, R.style.CommonEvent_NoTitle);
		this.activity = activity;
		this.games = games;
		this.types = types;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_lottery_involve);
		closeButton= (ImageView) findViewById(R.id.close);
		gameListView= (ListView) findViewById(R.id.lv_game);
		closeButton.setOnClickListener(this);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built only when there is no saved state; with saved state the list gets
		// no adapter here.
		if(savedInstanceState == null){
			gameTypeAdapter = new LotteryGameTypeAdapter(activity , games , types);
			gameListView.setAdapter(gameTypeAdapter);
		}

	}

	public void notifyLotteryList(){
		if(gameTypeAdapter != null){
			gameTypeAdapter.notifyDataSetChanged();
		}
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
		super.show();
	}


	/**
	 * Timers are stopped after the window closes; a later show does not rebuild the adapter, since
	 * onCreate runs only once.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		//dismiss时清除倒计时
		cancelAllTimers();
	}
	
	/**
	 * 取消所有倒计时器
	 */
	public void cancelAllTimers(){
		if(gameTypeAdapter != null){
			gameTypeAdapter.cancelAllTimers();
		}
	}

}
