/*
 * Password change form. The button runs modifyPassword, which checks the fields in a fixed order
 * and stops at the first failure with a toast. It then posts the logged-in uid, encpass and the
 * old and new passwords to user-modifyPassword.php through LoginApi. A progress bar shows while
 * the request runs and is hidden on each of the three outcomes: success, network failure and
 * server error.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

/**
 * 修改密码 (账户与安全页打开): 登录用户凭原密码设新密码, 新密码输入两次; 原密码不对时提示服务端的错误
 */
public class ModifyPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The server script name is sent as the padapi parameter.
     */
    private static final String PADAPI_MODIFY_PASSWORD = "user-modifyPassword.php";

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_modify_password);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, getString(R.string.modify_password_title), v -> finish(), null);
        oldPasswordEdit = findViewById(R.id.et_old_password);
        newPasswordEdit = findViewById(R.id.et_new_password);
        confirmPasswordEdit = findViewById(R.id.et_confirm_password);
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.btn_modify_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only this button is registered, but the id check keeps onClick correct if more views
        // share the listener.
        if (v.getId() == R.id.btn_modify_password) {
            modifyPassword();
        }
    }

    private void modifyPassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String password = newPasswordEdit.getText().toString();
        // Checks run in order: old password empty, new password empty, new password contains a
        // space, confirmation mismatch; an empty old password with new "a b" shows only the first
        // toast.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast(R.string.modify_password_old_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.modify_password_new_empty);
            return;
        }
        // Only the new password is checked, and only for the literal space character; "ab cd" is
        // rejected.
        if (password.contains(" ")) {
            ToastUtils.showToast(R.string.modify_password_contain_blank);
            return;
        }
        // The confirmation must match exactly, character for character and case-sensitively.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            ToastUtils.showToast(R.string.modify_password_not_same);
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        fields.put("oldpassword", oldPassword);
        fields.put("password", password);
        // The bar is shown just before the request, and each callback below hides it first.
        progressBar.setVisibility(View.VISIBLE);
        LoginApi.create().text(PADAPI_MODIFY_PASSWORD, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String msg) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.modify_password_success);
                        // On success a toast is shown and the screen closes.
                        finish();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                        // A transport failure shows the fixed network-error message; the
                        // throwable's details are not displayed.
                        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(HandleErrorUtils.NET_ERROR));
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        progressBar.setVisibility(View.GONE);
                        // The server's flag and content, along with this activity, go to the
                        // shared error handler instead of a fixed message.
                        HandleErrorUtils.handleErrorResult(flag, content, ModifyPasswordActivity.this);
                    }
                }));
    }
}
