/*
 * Runs an account registration screen that collects a username, password, phone number and
 * verification code, checks them locally, then passes them to RegisterManager. RegisterManager
 * reports back through RegisterCallback, and those events drive the loading dialog, error tips and
 * the follow-up user-info fetch. The manager is built in onCreate from the host activity, before
 * onCreateView inflates the layout and initView wires the listeners, so every listener can rely on
 * registerManager existing. Leaving the username field sends a username-only pre-registration,
 * while the register button runs a fixed chain of checks before the full one. Once the base class
 * reports user info fetched, a RegisterSuccessEvent goes out on the bus.
 */
package cn.v6.garnetro.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.event.RegisterSuccessEvent;
import cn.v6.garnetro.login.interfaces.RegisterCallback;
import cn.v6.garnetro.login.manager.LastLoginHandle;
import cn.v6.garnetro.login.manager.RegisterManager;
import cn.v6.garnetro.login.widget.AgreementTipsPopup;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;


/**
 * One onClick serves the clean-username icon, the register button and the agreement tick; the
 * spinner callbacks come from AdapterView.OnItemSelectedListener.
 */
public class RegisterFragment extends BaseLoginFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Captured once in onCreate; of the methods here, only onBackClicked checks it for null.
	 */
	public FragmentActivity activity;
	public EditText usernameEdit;
	public EditText passwordEdit;
	// 用户名后面的清空图片
	public ImageView cleanUsernameView;

	// 密码后面的显示隐藏密码图片
	public HideOrDisplayThePasswordView passwordToggleView;

	public Button registerButton;
	/**
	 * Created in onCreate and released in onDestroy, so it outlives the view and any recreated
	 * view.
	 */
	public RegisterManager registerManager;

	/**
	 * Its selected state is the agreement consent flag: initView sets it to false and each click
	 * on it flips it.
	 */
	public ImageView selectTagView;
	public View rootView;
	// 注册协议
	public TextView userAgreementText;
	// 用户隐私协议
	public TextView privacyText;

	/**
	 * Replaced on every shake; a still-running previous instance is first skipped to its end.
	 */
	public SpringAnimation shakeAnimation;

	public View agreeView;
	/**
	 * Built lazily on the first failed consent check and reused afterwards.
	 */
	public AgreementTipsPopup agreementTipsPopup;


	public EditText identifyingCodeEdit;
	public PhoneAreaView phoneAreaView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initRegisterManager, which passes this activity into the manager.
		activity = getActivity();
		initRegisterManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached by the fragment host;
		// rootView must be set before initView, which looks up every child through it.
		rootView = inflater.inflate(R.layout.authorization_register_fragment, container, false);
		initView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (registerManager != null) {
			registerManager.onDestroy();
		}
	}

	@Override
	public void onGetUserInfoSuccess() {
		super.onGetUserInfoSuccess();
		// Runs after the base class has handled the fetched user info.
		V6RxBus.INSTANCE.postEvent(new RegisterSuccessEvent());
	}

	private void onBackClicked(View view) {
		Tracker.onClick(view);
		if (activity != null) {
			activity.finish();
		}
	}

	public final void initRegisterManager() {
		registerManager = new RegisterManager(activity, new RegisterCallback() {
			@Override
			public void getTicketError(String errorMsg) {
				// Error callbacks hide the loading dialog shown at submit before showing the
				// message, so the dialog never stays over a tip.
				hideLoadingDialog();
				showTipDialog(errorMsg);
			}

			@Override
			public void getTicketSuccess(String alias, String password) {
				// Swaps the loading text to the registration-success string; the dialog stays up
				// until loginClientSuccess or an error callback hides it.
				showLoadingDialog(R.string.authorization_success_register);
			}

			@Override
			public void perRegisterSuccess(boolean isAlias) {

			}

			@Override
			public void perRegisterError(String errorMsg) {
				hideLoadingDialog();
				showTipDialog(errorMsg);
			}

			@Override
			public void loginClientSuccess(String content, String uid, String flvPwd) {
				hideLoadingDialog();
				// The login type is recorded as "register" before getUserInfo starts; a successful
				// fetch ends in onGetUserInfoSuccess above.
				LastLoginHandle.Companion.getInstance().setLoginType("register");
				getUserInfo(content, flvPwd);
			}

			@Override
			public void loginResult(boolean isSuccess, String loginType, String registerType) {
				// Keeps the interface's default behaviour.
				RegisterCallback.super.loginResult(isSuccess, loginType, registerType);
			}

			@Override
			public void loginOtherPlace(String err) {

			}

			@Override
			public void handleErrorInfo(String alias, String errorMsg) {
				hideLoadingDialog();
				HandleErrorUtils.handleErrorResult(alias, errorMsg, activity);
			}

			@Override
			public void error(int stringId) {
				hideLoadingDialog();
				HandleErrorUtils.showErrorToast(stringId);
			}

			@Override
			public void getAuthCodeSuccess(String errMsg) {
				// Routes the message through the same handler that handleErrorInfo uses, with a
				// fixed alias in place of a username.
				HandleErrorUtils.handleErrorResult("001", errMsg, activity);
			}
		});
	}

	public final void initView() {
		initLoadingDialog();
		rootView.findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
		registerButton = rootView.findViewById(R.id.but_register);
		agreeView = rootView.findViewById(R.id.agree_view);
		selectTagView = rootView.findViewById(R.id.registerSelectTag);
		// Consent starts unchecked while the button starts enabled, so the consent rule is
		// enforced only when the button is clicked.
		selectTagView.setSelected(false);
		registerButton.setEnabled(true);
		usernameEdit = rootView.findViewById(R.id.et_username);
		passwordEdit = rootView.findViewById(R.id.et_password);
		phoneAreaView = rootView.findViewById(R.id.id_et_phone_number);

		identifyingCodeEdit = rootView.findViewById(R.id.id_et_identifying);
		cleanUsernameView = rootView.findViewById(R.id.id_iv_clean_username);
		passwordToggleView = rootView.findViewById(R.id.id_password_show_hide);
		GetVerificationCodeView verificationCodeView = rootView.findViewById(R.id.id_view_get_verification_code);

		cleanUsernameView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		selectTagView.setOnClickListener(this);


		// 设置密码显示隐藏逻辑监听
		passwordToggleView.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {

			@Override
			public void isShowPassword(boolean isShow) {
				if (isShow) {
					// Both branches keep TYPE_CLASS_TEXT and change only the password variation;
					// changing the input type resets the caret, so setSelection puts it back at
					// the end before focus moves to the password field.
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				passwordEdit.setSelection(passwordEdit.length());
				usernameEdit.clearFocus();
				passwordEdit.requestFocus();
			}

			@Override
			public void clickCleanButton() {
				passwordEdit.setText("");
			}
		});

		verificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
			@Override
			public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runCountdown) {
				// A code is requested only for a number that passes checkPhoneNumber; the
				// countdown callback is given to the manager rather than started here.
				if (checkPhoneNumber()) {
					registerManager.getSlideType(getPhoneNumber(), runCountdown);
				}
			}
		});

		usernameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The clean icon follows the live text: for example, deleting the last character
				// gives length 0 and hides it.
				updateCleanButtonState(charSequence);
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
				// On gaining focus the icon reflects the current text. On losing focus it is
				// hidden, and perRegister(false, ...) sends only the username, even an empty one;
				// typing "abc" and then tapping the password field sends ("abc", null, null,
				// null).
				if (hasFocus) {
					updateCleanButtonState(getUsername());
				} else {
					updateCleanButtonState("");
					registerManager.perRegister(false, getUsername(), null, null, null);
				}
			}
		});
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updatePasswordToggleState(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Tracker.onFocusChange(v, hasFocus);
				// Same show-on-focus, hide-on-blur pattern as the username field, applied to the
				// password toggle's clean tag.
				if (hasFocus) {
					updatePasswordToggleState(getPassword());
				} else {
					updatePasswordToggleState("");
				}
			}
		});

		bindAgreementLinks();
	}

	public final void bindAgreementLinks() {
		userAgreementText = rootView.findViewById(R.id.text_user_agreement);
		userAgreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
			}
		});

		privacyText = rootView.findViewById(R.id.text_privacy);
		privacyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				IntentUtils.gotoEventWithTitle(activity, UrlStrs.getUrlPrivacy(), "用户隐私政策");
			}
		});
	}

	/**
	 * 验证用户名是否为空
	 */
	public final boolean isUsernameValid() {
		// The checks run in order and the first failure wins, with one toast. An empty name fails
		// first, then any space, then the pattern, which allows ASCII letters, digits, underscore
		// and the CJK range U+4E00 to U+9FA5. For example, "tom 1" gets the blank message while
		// "tom!" gets the special-character one.
		if (TextUtils.isEmpty(getUsername())) {
			showToastResource(R.string.authorization_username_empty);
			return false;
		} else if (getUsername().contains(" ")) {
			showToastResource(R.string.authorization_username_contain_blank);
			return false;
		} else if (!getUsername().matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
			showToastResource(R.string.username_contain_special_characters);
			return false;
		} else {
			return true;
		}
	}


	/**
	 * 验证密码是否为空
	 */
	public final boolean isPasswordValid() {
		// Only emptiness and spaces are checked here; length and character set are left to the
		// server side of perRegister.
		if (TextUtils.isEmpty(getPassword())) {
			showToast(getString(R.string.authorization_password_empty));
			return false;
		} else if (getPassword().contains(" ")) {
			showToast(getString(R.string.authorization_password_contain_blank));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取用户名
	 */
	public final String getUsername() {
		return usernameEdit.getText().toString();
	}

	/**
	 * 获取密码
	 */
	public final String getPassword() {
		return passwordEdit.getText().toString();
	}

	/**
	 * 获取手机号
	 */
	public final String getPhoneNumber() {
		return phoneAreaView.getPhoneNumber();
	}

	/**
	 * 获取验证码
	 */
	public final String getIdentifyingCode() {
		return identifyingCodeEdit.getText().toString();
	}

	/**
	 * 检测手机号码
	 *
	 * @return 合法手机号返回true，否则 返回false
	 */
	public final boolean checkPhoneNumber() {
		// Any exception thrown while reading or matching the number is reported as an empty-number
		// toast, while a number that fails the area pattern gets the format-error toast; both
		// return false.
		String phone = "";
		try {
			phone = phoneAreaView.getPhoneNumber();
			if (MobilePhoneUtils.isPhoneNumber(phone, phoneAreaView.getPattern())) {
				return true;
			} else {
				showToastResource(R.string.phone_number_error);
			}

		} catch (Exception e) {
			showToastResource(R.string.phone_number_empty);
		}
		return false;
	}

	/**
	 * 隐藏键盘
	 */
	public final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a focused view with a
		// window token exists; otherwise nothing happens.
		if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
			if (activity.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public final void showToast(String msg) {
		// Every toast here is centred with zero x and y offsets.
		ToastUtils.showToast(msg, Gravity.CENTER, 0, 0);
	}

	public final void showToastResource(@StringRes int msgId) {
		showToast(getString(msgId));
	}

	/**
	 * 检测是否同意注册协议
	 */
	public final boolean checkAgreementChecked() {
		// The keyboard is hidden even when consent is given. If selectTagView is null the result
		// is false with no tip or shake.
		hideKeyboard();
		boolean isAgreeAgreeMent = false;
		if (selectTagView != null) {
			isAgreeAgreeMent = selectTagView.isSelected();
			if (!isAgreeAgreeMent) {
				showAgreementTips(selectTagView);
				shakeAgreeView();
			}
		}
		return isAgreeAgreeMent;
	}

	/**
	 * 显示注册协议提示
	 */
	public final void showAgreementTips(View anchorView) {
		if (agreementTipsPopup == null) {
			// The x offset is read from the tag's left edge when the popup is first built, so
			// later layout changes do not move it.
			int leftMargin = selectTagView.getLeft();
			agreementTipsPopup = AgreementTipsPopup.build(getContext(), "请勾选同意后再进行登录")
					.dismissOnClick(false)
					.offsetX(leftMargin)
					.autoDismiss(true)
					.dismissDelayTime(3);
		}

		agreementTipsPopup.show(anchorView);
	}

	/**
	 * 注册协议震动
	 */
	public final void shakeAgreeView() {
		if (shakeAnimation != null) {
			// Skipping to the end first stops two springs from driving the same view's translation
			// at once.
			if (shakeAnimation.isRunning() && shakeAnimation.canSkipToEnd()) {
				shakeAnimation.skipToEnd();
			}
		}

		shakeAnimation = new SpringAnimation(agreeView, DynamicAnimation.TRANSLATION_X);
		float finalPosition = 0f;
		configureSpring(shakeAnimation, finalPosition);
		// Starting 30 px left of rest, a damping ratio of 0.1 lets the view overshoot and
		// oscillate around 0 several times, and a stiffness of 1500 makes those swings quick,
		// which produces the shake.
		shakeAnimation.setStartValue(-30f);
		shakeAnimation.start();
	}

	public final void configureSpring(SpringAnimation animation, float finalPosition) {
		SpringForce spring = new SpringForce();
		spring.setDampingRatio(0.1f) // 设置阻尼比例
				.setStiffness(1500f) // 设置刚度
				.setFinalPosition(finalPosition); // 设置最终位置
		animation.setSpring(spring);
	}

	/**
	 * 去注册
	 */
	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		if (id == R.id.id_iv_clean_username) {
			usernameEdit.setText("");
			updateCleanButtonState(getUsername());
		} else if (id == R.id.but_register) {
			// Network, username, password, phone, code and consent are checked in that order; each
			// failing check shows its own message and returns before anything is sent.
			if (!NetworkState.checkNet(activity.getApplicationContext())) {
				showToastResource(R.string.tip_no_network);
				return;
			}
			if (!isUsernameValid()) {
				return;
			}
			if (!isPasswordValid()) {
				return;
			}
			if (!checkPhoneNumber()) {
				return;
			}

			if (TextUtils.isEmpty(getIdentifyingCode())) {
				showToastResource(R.string.authorization_identifying_code_empty);
				return;
			}

			if (!checkAgreementChecked()) {
				return;
			}

			// Passing true with all fields makes this the full request, as opposed to the
			// username-only call made on focus loss; the loading dialog opened next is closed by
			// the callbacks.
			registerManager.perRegister(true, getUsername(), getPassword(),
					getPhoneNumber(), getIdentifyingCode());
			showLoadingDialog(R.string.authorization_ready_register);
			StatiscProxy.setEventTrackOfRegisterModule();
		} else if (id == R.id.registerSelectTag) {
			// Flips the consent flag that checkAgreementChecked reads.
			selectTagView.setSelected(!selectTagView.isSelected());
		}
	}


	@Override
	public long weChatLoginFrom() {
		// Returns -1 for this screen instead of a WeChat login source.
		return -1;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * 更新清空按钮显示状态
	 */
	public final void updateCleanButtonState(CharSequence s) {
		// s must be non-null; callers pass "" to force the icon hidden.
		if (s.length() > 0) {
			cleanUsernameView.setVisibility(View.VISIBLE);
		} else {
			cleanUsernameView.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新密码显示 隐藏按钮 显示状态
	 */
	public final void updatePasswordToggleState(CharSequence s) {
		if (s.length() > 0) {
			passwordToggleView.showCleanTag();
		} else {
			passwordToggleView.hideCleanTag();
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Tracker.onItemSelected(parent, view, position, id);
		//获取position所指定的对象
		InternationalBean selectInternationalBean = (InternationalBean) parent.getItemAtPosition(position);
	}

}
