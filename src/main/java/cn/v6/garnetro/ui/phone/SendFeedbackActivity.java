/*
 * Collects feedback text and a contact value, then sends them through FeedbackEngine while a
 * progress dialog blocks the screen. The title bar's right button calls submitFeedback, which
 * checks the network and requires both fields. It prefixes the intent's mExtraInfo and adds uid
 * and encpass when a user is logged in. The engine callbacks always dismiss the dialog. On success
 * the screen finishes, and a confirmation appears first only when the reply is "1".
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.FeedbackEngine;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;

/**
 * 意见反馈界面
 */
public class SendFeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

	protected static final String TAG = SendFeedbackActivity.class
			.getSimpleName();
	public ImprovedProgressDialog pd;
	public EditText et_qq;
	public EditText et_feedback;
	public FeedbackEngine feedbackEngine;
	public RelativeLayout rl_sendfeedback;
	public int width;
	public String mExtraInfo = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_send_feedback);
		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				getResources().getString(R.string.send_feedback), null,
				getResources().getString(R.string.title_feedback), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// Ignores rapid repeated taps so one press cannot send the same feedback twice.
				if(FastDoubleClickUtil.isFastDoubleClick()){
					return;
				}
				submitFeedback();
			}
		});
		initView();
		initData();
		initExtras();
		initListener();
	}

	private void initExtras(){

	}

	private void initView() {
		rl_sendfeedback = (RelativeLayout) findViewById(R.id.rl_sendfeedback);
		
		et_qq = (EditText) findViewById(R.id.et_putin_qq);
		SpannableString ss = new SpannableString(getResources().getString(R.string.putin_qq_hint));
		// Greys the hint from character index 8 to the end. setSpan throws if the hint string is
		// shorter than 8 characters.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_gray_textcolor)), 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spanned text = new SpannedString(ss);
		et_qq.setHint(text);
		et_qq.setClickable(true);
		et_feedback = (EditText) findViewById(R.id.et_putin_feedback);
		et_feedback.setClickable(true);
	}

	private void initData() {
		// This may be null when the caller passes no extra; submitFeedback tolerates that through
		// TextUtils.isEmpty.
		mExtraInfo = getIntent().getStringExtra("mExtraInfo");
		pd = new ImprovedProgressDialog(this, "发送中...");
		// The dialog cannot be cancelled, so it stays up until one of the three callbacks below
		// dismisses it.
		pd.setCancelable(false);
		feedbackEngine = new FeedbackEngine(new FeedbackEngine.CallBack() {

			@Override
			public void succeed(String content) {
				LogUtils.i(TAG, "content=" + content);
				dismissDialog();
				// Only a reply of "1" opens the confirmation dialog; any other reply still
				// finishes silently.
				if ("1".equals(content)) {
					Intent intent = new Intent(SendFeedbackActivity.this,
							DialogActivity.class);
					intent.putExtra("msg",
							getResources().getString(R.string.center_feedback)
									.toString());
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void error(int what) {
				dismissDialog();
				showErrorToast(what);
			}

			@Override
			public void handleErrorInfo(String errorCode, String msg) {
				dismissDialog();
				handleErrorResult(errorCode, msg, SendFeedbackActivity.this);
			}

		});
	}

	private void dismissDialog() {
		if (null != pd) {
			pd.dismiss();
		}
	}

	private void initListener() {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key closes the screen on key release and consumes the event, so a request in
		// flight is abandoned.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
	public final void submitFeedback() {
		String qq;
		String feedback;
		String content;
		String encpass="";
		String uid = "";
		// Input is read and checked only when a network is available; otherwise just a toast
		// appears.
		if(NetworkState.checkNet(getApplicationContext())){
			qq = et_qq.getText().toString().trim();
			feedback = et_feedback.getText().toString().trim();
			if (TextUtils.isEmpty(mExtraInfo)) {
				content = feedback;
			}else{
				// The extra info is joined directly to the feedback with no separator, e.g. "A" +
				// "B" gives "AB".
				content = mExtraInfo + feedback;
			}
			// Validation checks the raw feedback, not content, so the extra info alone cannot
			// satisfy it.
			if (TextUtils.isEmpty(feedback) || TextUtils.isEmpty(qq)) {
				DialogUtils dialogUtils = new DialogUtils(SendFeedbackActivity.this);
				dialogUtils.createDiaglog(getResources().getString(R.string.please_putin_feedback)).show();
				return;
			}
			// When no user is logged in, uid and encpass stay empty strings and the feedback is
			// sent anonymously.
			if(UserInfoUtils.getUserBean() != null){
				uid = UserInfoUtils.getUserBean().getId();
				encpass = Provider.readEncpass();
			}
			// Guards against showing the dialog a second time if it is already visible.
			if (pd != null && !pd.isShowing()) {
				pd.show();
			}
			feedbackEngine.sendSuggestion(qq, content,encpass,uid);

		}else{
			showToast(getResources().getString(R.string.tip_no_network));
		}
	}

}
