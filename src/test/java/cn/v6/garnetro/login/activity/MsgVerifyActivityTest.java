/*
 * Seeds a user whose login_check is "1" and logs in with that user's name and password, expecting
 * the backend to ask for an SMS check. Accepting the resulting alert dialog opens
 * MsgVerifyActivity, where a code is requested. A code chosen to differ from the stored one must
 * bring the error toast and no login. The stored code must then log in uid 19324 and finish the
 * verify screen.
 */
package cn.v6.garnetro.login.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * A risky login: the server asks for the SMS check, the login page's dialog opens it, and the code
 * sent to the account's phone logs the user in; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgVerifyActivityTest {

    @Test
    public void theSmsCheckOfARiskyLoginLogsTheUserIn() throws Exception {
        Backend backend = Backend.start();
        // The arguments after the table name alternate between column names and values; the phone
        // given here is where the check's code is sent.
        backend.state.insert("users", "uid", "19324", "rid", "29324", "alias", "异地登录的人", "password", "pass19324",
                "phone", "13800019324", "login_check", "1", "coin6", "0", "wealth", "0");
        // Logged out first, so the later await(UserInfoUtils::isLogin) can only pass through this
        // test's verification.
        HandleErrorUtils.logout();
        IntentUtils.gotoLogin();
        LoginActivity login = MeTestSupport.open(RuntimeEnvironment.getApplication());
        login.viewPager.setCurrentItem(1);
        View page = login.loginFragment.getView();
        ((EditText) page.findViewById(R.id.et_username)).setText("异地登录的人");
        ((EditText) page.findViewById(R.id.et_password)).setText("pass19324");
        page.findViewById(R.id.registerSelectTag).performClick();
        FreshTapGuard.reset();
        page.findViewById(R.id.but_login).performClick();
        // await hands back the alert dialog the login reply produced, once one exists.
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        // The positive button is what opens the verify screen, which open(login) then builds.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        MsgVerifyActivity verify = MeTestSupport.open(login);
        verify.findViewById(R.id.tv_msg_verify_get).performClick();
        // The stored code row for the account's phone is kept; its code is used for both attempts.
        Map<String, Object> sms = await(() -> backend.state.find("smscodes", "mobile", "13800019324"));
        // Picks a code sure to differ from the stored one: "111111" if the stored code is
        // "000000", otherwise "000000".
        verify.codeEdit.setText("000000".equals(sms.get("code")) ? "111111" : "000000");
        verify.findViewById(R.id.tv_msg_verify_confirm).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoUtils.isLogin());

        // The same verify screen is reused after the refusal, now with the correct code.
        verify.codeEdit.setText(String.valueOf(sms.get("code")));
        verify.findViewById(R.id.tv_msg_verify_confirm).performClick();
        await(UserInfoUtils::isLogin);
        assertEquals("19324", UserInfoUtils.getLoginUID());
        assertTrue(verify.isFinishing());
    }
}
