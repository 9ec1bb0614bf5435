/*
 * Short-message verification page for a risky login. The intent's ticket is kept for every
 * request, and the tip shows the given phone number or a generic phrase. Two buttons call request:
 * one sends a code, the other verifies the trimmed code the user typed. A successful verification
 * reply is used as the login credential for getUserInfo. Once the inherited handleInfo reports the
 * profile, onGetUserInfoSuccess closes the page.
 */
package cn.v6.garnetro.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 有风险的登录的短信验证 (Routers.Action.ACTION_MSGVERIFY_ACTIVITY): extras ticket 为登录票据,
 * phoneNumber 为提示里的手机, from 为来源. 服务器向票据的账号绑定的手机发验证码,
 * 验证通过即答以登录凭证, 取到用户资料后登录完成, 关闭本页
 */
public class MsgVerifyActivity extends BaseLoginActivity {

    /**
     * Both names are passed to LoginApi.text to choose between sending a code and verifying one.
     */
    static final String PADAPI_GET_CODE = "login-getMsgVerifyCode.php";
    static final String PADAPI_VERIFY = "login-msgVerify.php";

    public EditText codeEdit;
    public String ticket;

    @Override
    public long getWeChatLoginFrom() {
        // Fixed number this page gives the delegate for matching WeChat replies.
        return 5L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_verify);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.msg_verify_title), v -> finish(), null);
        ticket = getIntent().getStringExtra("ticket");
        // A missing or empty phoneNumber extra is replaced in the tip by the generic your-phone
        // string.
        String phone = getIntent().getStringExtra("phoneNumber");
        ((TextView) findViewById(R.id.tv_msg_verify_tip)).setText(getString(R.string.msg_verify_tip,
                TextUtils.isEmpty(phone) ? getString(R.string.you_phone) : phone));
        codeEdit = findViewById(R.id.et_msg_verify_code);
        // A null code makes request send a code rather than verify one.
        findViewById(R.id.tv_msg_verify_get).setOnClickListener(v -> request(PADAPI_GET_CODE, null));
        findViewById(R.id.tv_msg_verify_confirm).setOnClickListener(v -> {
            String code = codeEdit.getText().toString().trim();
            // After trimming, a blank or whitespace-only entry shows the hint as a toast and sends
            // nothing.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.msg_verify_code_hint));
            } else {
                request(PADAPI_VERIFY, code);
            }
        });
    }

    /**
     * 发验证码 (code 为 null) 或验证: 前者提示服务器的说明, 后者以答来的登录凭证取用户资料
     */
    public final void request(String padapi, String code) {
        Map<String, String> fields = new HashMap<>();
        // A missing ticket extra is sent as an empty string rather than being left out.
        fields.put("ticket", ticket == null ? "" : ticket);
        // The code field is added only when verifying.
        if (code != null) {
            fields.put("code", code);
        }
        LoginApi.create().text(padapi, fields).compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                // The captured code tells this shared callback which kind of request it is
                // answering.
                if (code == null) {
                    ToastUtils.showToast(content);
                } else {
                    // The verification reply body is used directly as the ticket, with op
                    // "msgverify".
                    getUserInfo(content, "msgverify");
                }
            }

            @Override
            public void error(Throwable throwable) {
                // Network failures reuse the inherited error handler, which hides the loading
                // dialog and shows the NET_ERROR toast.
                MsgVerifyActivity.this.error(HandleErrorUtils.NET_ERROR);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // Server-flagged failures only show the content as a toast; the flag is ignored
                // and no dialog is hidden.
                ToastUtils.showToast(content);
            }
        }));
    }

    @Override
    public void onGetUserInfoSuccess() {
        // Overrides the empty base hook so the page closes once the user profile has arrived.
        finish();
    }
}
