/*
 * Resets a password with an SMS code, for the user name and mobile number passed in as intent
 * extras. onCreate reads both extras and wires the back frame, the submit button and the
 * verification-code view. The code view calls getVerificationCode, which starts the countdown only
 * after the server reports success. resetPassword checks the two input fields locally, then posts
 * user name, mobile, code and password to the reset endpoint while the progress bar is shown. The
 * inner Result class gives both requests the same failure handling.
 */
package cn.v6.garnetro.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 重置密码（Routers.Action.ACTION_RESET_PASSWORD_ACTIVITY）：忘记密码页带来手机号（mobileNumber）和用户名（userName），
 * 给手机号发验证码，凭验证码为该用户名设新密码；成功后以 RESULT_OK 返回，忘记密码页随之关闭
 */
public class ResetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Relative endpoint passed to LoginApi.text; the four form fields built in resetPassword are
     * sent to it.
     */
    private static final String PADAPI_RESET_PASSWORD = "login-resetPassword.php";

    /**
     * Both values come only from the intent in onCreate; a missing extra leaves null, which then
     * reaches the account text and both requests unchanged.
     */
    private String mobile;
    private String username;
    private EditText codeEdit;
    private EditText passwordEdit;
    private View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_reset_password_activity);
        // These reads happen before any listener is attached, so every click handler below already
        // sees the final mobile and username.
        mobile = getIntent().getStringExtra("mobileNumber");
        username = getIntent().getStringExtra("userName");
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.authorization_find_password);
        ((TextView) findViewById(R.id.tv_reset_account)).setText(getString(R.string.authorization_reset_account, username, mobile));
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        codeEdit = findViewById(R.id.et_retrieve_auth_code);
        passwordEdit = findViewById(R.id.et_password);
        progressBar = findViewById(R.id.progressbar);
        // Submit runs resetPassword through onClick; the back frame shares the same listener and
        // just finishes the activity without a result.
        findViewById(R.id.btn_next_Step).setOnClickListener(this);
        ((GetVerificationCodeView) findViewById(R.id.btn_phone_number))
                .setOnGetVerificationCodeListener(this::getVerificationCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {
            finish();
        } else if (id == R.id.btn_next_Step) {
            resetPassword();
        }
    }

    /**
     * The countdown callback runs only in onSucceed, so a failed send leaves the code button free
     * to be tapped again. The empty second argument and the "resetpassword" type go to getVerCode
     * as they stand.
     */
    private void getVerificationCode(final GetVerificationCodeView.RunCountdownCallback countdown) {
        new GetVerCodeRequest(new ObserverCancelableImpl<>(new Result() {
            @Override
            public void onSucceed(String msg) {
                countdown.startRunCountdown();
                // The toast shows the success text returned by the server, not a local string.
                ToastUtils.showToast(msg);
            }
        })).getVerCode(mobile, "", "resetpassword");
    }

    private void resetPassword() {
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The checks run in order (empty code, empty password, password with a space), and the
        // first one that fails shows its toast and returns before any request. Example: code
        // "1234" with password "ab cd" passes the first two checks and stops at the third. Only
        // the plain space character is tested.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.authorization_verify_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.authorization_password_empty);
            return;
        }
        if (password.contains(" ")) {
            ToastUtils.showToast(R.string.authorization_password_contain_blank);
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("mobile", mobile);
        fields.put("code", code);
        fields.put("password", password);
        // The progress bar is shown just before the request. onSucceed, error and handleErrorInfo
        // each hide it again, so it does not stay visible on any reported outcome.
        progressBar.setVisibility(View.VISIBLE);
        LoginApi.create().text(PADAPI_RESET_PASSWORD, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new Result() {
                    @Override
                    public void onSucceed(String msg) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.authorization_reset_password_success);
                        // The result is set before finish so that the caller receives RESULT_OK
                        // when this activity closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * 两个请求共用的失败处理：收起进度，提示服务端或网络的错误
     */
    private abstract class Result implements RetrofitCallBack<String> {

        /**
         * Used for network or transport failures. It shows the fixed NET_ERROR message instead of
         * the throwable's own text. For the code request, hiding the bar has no visible effect
         * because that request never shows it.
         */
        @Override
        public void error(Throwable throwable) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showToast(HandleErrorUtils.getErrorMsg(HandleErrorUtils.NET_ERROR));
        }

        /**
         * Used for failures the server reports as a flag plus content. Both values go to
         * HandleErrorUtils together with this activity, which supplies the context for showing the
         * error.
         */
        @Override
        public void handleErrorInfo(String flag, String content) {
            progressBar.setVisibility(View.GONE);
            HandleErrorUtils.handleErrorResult(flag, content, ResetPasswordActivity.this);
        }
    }
}
