/*
 * Shows a centered tip, then asks the JVerification SDK for a one-tap carrier login token,
 * allowing 5000 ms. A callback code of VERIFY_SUCCESS passes the token to bindPhone, which sends
 * it to user-jiguangBindPhone.php. Any other code opens the SMS binding page through IntentUtils
 * and closes this screen. Each of the three handled request outcomes (success, server error flag,
 * thrown error) ends with finish(), so the screen does not stay open once the request returns.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

/**
 * 本机号码一键绑定手机: 取得运营商的认证票据后交给服务器绑定; 认证不可用时改用短信验证码绑定页
 */
@Route(path = "/user6/jiguang_binding_activity")
public class JiGuangBindingPhoneActivity extends BaseFragmentActivity {
    /**
     * Result code the loginAuth callback is compared against; only this value counts as a usable
     * token, and every other code falls back to the SMS binding page.
     */
    public static final int VERIFY_SUCCESS = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(R.string.jiguang_binding_tip);
        setContentView(tip);
        // 5000 is the timeout given to loginAuth; content holds the login token only when code
        // equals VERIFY_SUCCESS.
        JVerificationInterface.loginAuth(this, 5000, (code, content, operator, operatorReturn) -> {
            if (code == VERIFY_SUCCESS) {
                bindPhone(content);
            } else {
                IntentUtils.gotoBindingPhone(this);
                finish();
            }
        });
    }

    public final void bindPhone(String loginToken) {
        UserCenterRequest.send(UserCenterRequest.api().map("user-jiguangBindPhone.php", UserCenterRequest.params("loginToken", loginToken)),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> result) {
                        ToastUtils.showToast(getString(R.string.jiguang_binding_success));
                        finish();
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // Runs the base error handling first, then closes so the user is not left
                        // on the bare tip screen.
                        super.handleErrorInfo(flag, content);
                        finish();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        super.error(throwable);
                        finish();
                    }
                });
    }
}
