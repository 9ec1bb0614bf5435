/*
 * Collects a username and a phone number for password recovery and, once both pass validation,
 * opens the reset-password screen for a result. The clean button beside the username field is
 * shown only while the field has focus and text. updateCleanButton keeps it in step, called from
 * the text watcher, the focus listener and the clear click. When the reset screen returns
 * RESULT_OK under request code 100, this screen finishes too.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;

public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText usernameEdit;
	private PhoneAreaView phoneArea;
	private ImageView cleanButton;

	/**
	 * 重置密码返回时，该界面需要finish
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code passed in goToResetPassword; other codes or cancelled results
		// leave this screen open.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization_forget_password_activity);
		initView();
	}

	/**
	 * 左上角返回键 下一步
	 * 
	 */
	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		if (id == R.id.titlebar_left_frame) {
			finish();
		} else if (id == R.id.id_iv_clean_username) {
			// Clearing the text leaves the field empty, so the button is hidden.
			usernameEdit.setText("");
			updateCleanButton(getUsername());
		} else if (id == R.id.btn_next_step) {
			goToResetPassword();
		}
	}

	public final void initView() {
		findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
		findViewById(R.id.titlebar_right_frame).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText(R.string.authorization_find_password);
		usernameEdit = findViewById(R.id.et_username);
		phoneArea = findViewById(R.id.et_phone_number);
		cleanButton = findViewById(R.id.id_iv_clean_username);
		cleanButton.setOnClickListener(this);
		// Sets the starting button state before any listener is attached, hiding it when the field
		// starts empty.
		updateCleanButton(getUsername());
		usernameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateCleanButton(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Tracker.onFocusChange(v, hasFocus);
				// Focus overrides the text state: losing focus hides the button by passing an
				// empty string, and regaining focus shows it again if text remains.
				if (hasFocus) {
					updateCleanButton(getUsername());
				} else {
					updateCleanButton("");
				}
			}
		});
		findViewById(R.id.btn_next_step).setOnClickListener(this);
	}

	/**
	 * 更新用户名清除按钮状态
	 */
	private void updateCleanButton(CharSequence c) {
		// A null argument would throw NullPointerException; every caller passes field text or a
		// literal.
		if (c.length() > 0) {
			cleanButton.setVisibility(View.VISIBLE);
		} else {
			cleanButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证用户名
	 */
	private boolean checkUsername() {
		if (TextUtils.isEmpty(getUsername())) {
			ToastUtils.showToast(R.string.authorization_username_empty);
			return false;
		} else if (getUsername().contains(" ")) {
			ToastUtils.showToast(R.string.authorization_username_contain_blank);
			return false;
		}
		return true;
	}

	private String getUsername() {
		return usernameEdit.getText().toString();
	}

	/**
	 * 验证手机号码
	 * 
	 */
	private boolean checkPhoneNumber() {
		try {
			if (!MobilePhoneUtils.isPhoneNumber(phoneArea.getPhoneNumber(), phoneArea.getPattern())) {
				ToastUtils.showToast(R.string.phone_number_error);
				return false;
			}
		} catch (Exception e) {
			// Any exception from reading or matching the number is reported with the empty-number
			// message, not the format message.
			ToastUtils.showToast(R.string.phone_number_empty);
			return false;

		}

		return true;
	}

	/**
	 * 跳转到重置密码界面
	 * 
	 */
	private void goToResetPassword() {

		// The phone number is checked first and && skips checkUsername on failure, so with both
		// fields invalid only the phone error toast appears.
		if (checkPhoneNumber() && checkUsername()) {
			try {
				Bundle bundle = new Bundle();
				bundle.putString("mobileNumber", phoneArea.getPhoneNumber());
				bundle.putString("userName", getUsername());
				// Request code 100 here must match the check in onActivityResult for this screen
				// to close after a successful reset.
				Routers.routeActivityForResult(ForgetPasswordActivity.this, Routers.Action.ACTION_RESET_PASSWORD_ACTIVITY,
						100, bundle);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast("无法设置密码！");
			}
		}

	}

}
