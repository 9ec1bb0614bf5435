/*
 * Recovers the usernames linked to a phone number using an SMS code. Requesting a code validates
 * the phone, saves the button's countdown callback and shows the slide check from
 * SlideTypeManager. That manager later calls next() or smResult(), which ask ForgetManager for a
 * code with either an empty token or the returned one. Submitting validates the phone and the
 * code, shows the progress bar and calls findUsername. On success the returned JSON is passed to
 * FindUsernameActivity and this screen closes; errors hide the progress bar and show a message.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.manager.ForgetManager;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

import com.bytedance.applog.tracker.Tracker;

public class ForgetUsernameActivity extends BaseFragmentActivity implements View.OnClickListener,
        SlideTypeManager.SlideTypeCallback {

    private static final String TAG = ForgetUsernameActivity.class.getSimpleName();
    private PhoneAreaView phoneArea;
    private EditText authCodeEdit;
    private ImageView cleanCodeButton;

    private ForgetManager forgetManager;

    /**
     * Saved when a code is requested, so the later slide-check callback can hand it to
     * ForgetManager; null until the first valid request.
     */
    private GetVerificationCodeView.RunCountdownCallback countdownListener;

    private View progressBar;

    /**
     * Created in onCreate; the code button only uses it on click, so it is set by the time it is
     * needed.
     */
    private SlideTypeManager slideTypeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_forget_activity);
        // initView must come before initTitle, which writes to the titleView that initView looks
        // up.
        initView();
        initTitle();
        initManager();
        initSlideTypeManager();
    }

    private TextView titleView;

    public final void initView() {
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        findViewById(R.id.titlebar_right_frame).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        phoneArea = (PhoneAreaView) findViewById(R.id.et_phone_number);
        authCodeEdit = (EditText) findViewById(R.id.et_retrieve_auth_code);
        cleanCodeButton = (ImageView) findViewById(R.id.id_iv_clean_phone_code);
        cleanCodeButton.setOnClickListener(this);
        GetVerificationCodeView codeView = (GetVerificationCodeView) findViewById(R.id.btn_phone_number);
        progressBar = findViewById(R.id.progressbar);
        // Sets the starting state of the clear button before the watcher exists, hiding it for an
        // empty field.
        toggleCleanCodeButton(readAuthCode());
        codeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {

                    @Override
                    public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback callback) {
                        // An invalid phone stops here with a toast, so no slide check is shown and
                        // no countdown handle is stored.
                        if (!isPhoneNumberValid()) {
                            return;
                        }
                        countdownListener = callback;
                        slideTypeManager.showShumei();
                    }
                });

        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button while the code field has text and hides it when the field
                // is empty.
                toggleCleanCodeButton(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable etPass) {
            }

        });
        authCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    toggleCleanCodeButton(readAuthCode());
                } else {
                    // Losing focus hides the clear button whatever the field contains.
                    toggleCleanCodeButton("");
                }
            }
        });
        ((Button) findViewById(R.id.btn_next_Step)).setOnClickListener(this);
    }

    private void initTitle() {
        titleView.setText(getString(R.string.authorization_find_username));

    }

    public final void initManager() {
        forgetManager = new ForgetManager(new ForgetCallback() {

            @Override
            public void error(int resultCode) {
                LogUtils.e(TAG, "Forget__error:" + resultCode);
                hideLoading();
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(resultCode));
            }

            @Override
            public void handleErrorInfo(String alert, String result) {
                LogUtils.e(TAG, "Forget__handleErrorInfo:(" + alert + ")" + result);
                hideLoading();
                HandleErrorUtils.handleErrorResult(alert, result, ForgetUsernameActivity.this);
            }

            // Neither code-request callback touches the progress bar, because requesting a code
            // never shows it.
            @Override
            public void getVerifyCodeSuccess(String alert) {
                ToastUtils.showToast(alert);
            }

            @Override
            public void findUsernameSucceed(String usernames) {
                hideLoading();
                Intent intent = new Intent(ForgetUsernameActivity.this, FindUsernameActivity.class);
                intent.putExtra("usernamesJsonStr", usernames);
                startActivity(intent);
                finish();
            }

            @Override
            public void getVerifyCodeSuccess(VerifyInfo verifyInfo) {
                ToastUtils.showToast(verifyInfo.getMsg());
            }
        });
    }

    public void initSlideTypeManager() {
        slideTypeManager = new SlideTypeManager(ForgetUsernameActivity.this, this);
    }

    /**
     * Called from each findUsername outcome (success, error and handleErrorInfo) to undo the
     * spinner shown in submitFindUsername.
     */
    public final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {// 退出
            finish();
        } else if (id == R.id.id_iv_clean_phone_code) {// 清理验证码
            authCodeEdit.setText("");
            toggleCleanCodeButton(readAuthCode());
        } else if (id == R.id.btn_next_Step) {
            submitFindUsername();
        }
    }

    /**
     * 提交找回用户名
     */
    private void submitFindUsername() {
        // 验证手机号
        if (!isPhoneNumberValid()) {
            return;
        }
        // 验证码不能为空
        if (!checkAuthCode()) {
            return;
        }

        // The progress bar stays visible until one of the ForgetManager callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        forgetManager.findUsername(getPhoneNumber(), readAuthCode());
    }

    private String readAuthCode() {
        return this.authCodeEdit.getText().toString();
    }

    private boolean checkAuthCode() {
        if (TextUtils.isEmpty(readAuthCode())) {
            ToastUtils.showToast(R.string.authorization_verify_empty);
            return false;
        }

        return true;
    }

    private boolean isPhoneNumberValid() {

        try {
            // Validates against the area pattern held by PhoneAreaView; any exception thrown here
            // shows the empty-number toast instead of the format toast.
            if (!MobilePhoneUtils.isPhoneNumber(getPhoneNumber(), getPhonePattern())) {
                ToastUtils.showToast(R.string.phone_number_error);
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.phone_number_empty);
            return false;

        }
        return true;
    }

    private String getPhonePattern() {
        return phoneArea.getPattern();
    }

    private String getPhoneNumber() {
        return this.phoneArea.getPhoneNumber();
    }

    @Override
    public void next() {
        // Path taken when the slide manager requires no check; the code request is sent with an
        // empty token.
        LogUtils.d(TAG, "rid ===== 找回用户名不需要验证");
        forgetManager.getUsernameVerificationCode(getPhoneNumber(), "", countdownListener);
    }

    @Override
    public void smResult(boolean indicator, String outToken, String sessionId) {
        LogUtils.d(TAG, "rid ===== " + outToken);
        // Only the token from the slide check goes with the request; indicator and sessionId are
        // not used.
        forgetManager.getUsernameVerificationCode(getPhoneNumber(), outToken, countdownListener);
    }

    private void toggleCleanCodeButton(CharSequence c) {
        // Shows the clear button only when the text is non-empty; a null argument would throw
        // NullPointerException.
        if (c.length() > 0) {
            cleanCodeButton.setVisibility(View.VISIBLE);
        } else {
            cleanCodeButton.setVisibility(View.GONE);
        }
    }
}
