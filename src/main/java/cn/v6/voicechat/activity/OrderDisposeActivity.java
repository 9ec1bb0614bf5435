/*
 * Shows a dialog-style prompt for an incoming order, using the first OrderMsg of a list passed in
 * the intent. onCreate and onNewIntent both call initData, so a new intent delivered to an
 * existing instance replaces the order shown. The dispose button requires login; once logged in it
 * broadcasts a NewOrderEvent, opens VoiceOrderActivity and closes.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.event.NewOrderEvent;
import cn.v6.voicechat.rongcloud.message.OrderMsg;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

/**
 * 派单
 */
public class OrderDisposeActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the parcelable OrderMsg list; only its first element is shown.
	 */
	public static final String VOICEORDER = "voiceorder";

	private SimpleDraweeView headView;

	private TextView disposeButton;

	private TextView serveTimeText;

	private TextView skillText;

	private TextView userNameText;

	private ImageView closeButton;

	private OrderMsg orderMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside the window does not close it; only the close button or the dispose
		// action does.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_order_dispose);

		headView = (SimpleDraweeView) findViewById(R.id.iv_head);
		disposeButton = (TextView) findViewById(R.id.dispose_order);
		serveTimeText = (TextView) findViewById(R.id.serve_time_content);
		skillText = (TextView) findViewById(R.id.voice_actor_skill_content);
		userNameText = (TextView) findViewById(R.id.order_user_name);
		closeButton = (ImageView) findViewById(R.id.order_close);

		initData(getIntent());

		disposeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}

	public void initData(Intent intent){
		List<OrderMsg> arrayList = intent.getParcelableArrayListExtra(VOICEORDER);
		// A missing or empty list leaves the previously shown order in place.
		if(arrayList == null || arrayList.size() == 0) {
			return;
		}
		orderMsg = arrayList.get(0);
		if(orderMsg != null){
			headView.setImageURI(Uri.parse(orderMsg.getAvatar()));
			userNameText.setText(orderMsg.getOperatorUserName());
			skillText.setText(orderMsg.getSkill());
			// getBtm is treated as seconds and multiplied by 1000L into milliseconds, for example
			// 1000 becomes 1000000; the long factor keeps the product from overflowing an int.
			serveTimeText.setText(TimeUtils.getTodayOrYesterday(new Date(orderMsg.getBtm() * 1000L)) + "  " + orderMsg.getHour() + "小时");
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dispose_order) {
			// A user who is not logged in gets a login dialog and the prompt stays open.
			if(!UserInfoUtils.isLogin()) {
				HandleErrorUtils.showLoginDialog(this);
			} else {
				EventManager.getDefault().nodifyObservers(new NewOrderEvent(), "0");
				VoiceOrderActivity.startActivity(this);
				finish();
			}
		} else if (id == R.id.order_close) {
			finish();
		}
	}

}
