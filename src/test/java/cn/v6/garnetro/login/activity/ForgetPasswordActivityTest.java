/*
 * Walks the forgot-password flow. The backend's user 10002 is given a phone, and the forget
 * screen's next step starts the reset screen for a result. The reset screen requests an SMS code,
 * submits it with a new password, and finishes with RESULT_OK. The test then checks the backend's
 * stored password and feeds the result back, so the forget screen must finish as well.
 */
package cn.v6.garnetro.login.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.v6.garnetro.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** Forgot the password: name and number lead to the reset screen, whose code sets the new password. */
    @Test
    public void theNumbersCodeSetsANewPassword() throws Exception {
        Backend backend = Backend.start();
        // Puts the phone on user 10002 in the backend, so the number typed below belongs to that
        // account.
        backend.state.user("10002").put("phone", "13900002222");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_phone_area_number)).setText("13900002222");
        ((EditText) forget.findViewById(R.id.et_username)).setText("主播小六");
        forget.findViewById(R.id.btn_next_step).performClick();
        // Keeps the intent and request code of the started-for-result screen; the intent is
        // resolved through the package manager instead of read as a class name.
        ShadowActivity.IntentForResult next = shadowOf(forget).getNextStartedActivityForResult();
        assertEquals(ResetPasswordActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next.intent, 0).activityInfo.name);

        // Builds the reset screen from a copy of the recorded intent, so next.intent stays as it
        // was for receiveResult below.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, new Intent(next.intent)).setup().get();
        reset.findViewById(R.id.btn_phone_number).performClick();
        // Polls until the backend has stored a code for the number, since the request runs off the
        // main thread.
        waitFor(() -> backend.state.find("smscodes", "mobile", "13900002222") != null);
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13900002222").get("code"));
        ((EditText) reset.findViewById(R.id.et_retrieve_auth_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass6");
        reset.findViewById(R.id.btn_next_Step).performClick();
        waitFor(reset::isFinishing);

        // The reset screen must have set RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("newpass6", backend.state.user("10002").get("password"));
        // Robolectric matches next.intent to its request code and delivers RESULT_OK to the forget
        // screen's onActivityResult, which should then finish it.
        shadowOf(forget).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(forget.isFinishing());
    }
}
