/*
 * Seeds a user whose alipay_nopwd flag is 1, plus a session for that user, logs in and waits for
 * the switch to show the contract. Turning the switch off and confirming must set the flag to 0 on
 * the server, uncheck the switch and show a toast. Turning it on again must start an activity
 * whose url carries sign parameters built for this user. The flag and the switch stay off because
 * no signing completes.
 */
package cn.v6.garnetro.v6recharge.freepayment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import android.app.AlertDialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The Alipay password-free payment setting shows the server's contract; closing it unsigns on the
 * server, and opening one opens Alipay's page with the server's sign parameters, unsealed; no
 * contract is made there (unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class AliFreePaymentSettingActivityTest {

    @Test
    public void closeTheContractThenTryToSignAgain() {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "19401", "rid", "29401", "alias", "免密", "password", "p", "alipay_nopwd", "1");
        backend.state.insert("sessions", "encpass", "seed-token-19401", "uid", "19401");
        MeTestSupport.login("19401", "29401");

        AliFreePaymentSettingActivity activity = Robolectric.buildActivity(AliFreePaymentSettingActivity.class).setup().get();
        SwitchButton paySwitch = activity.findViewById(R.id.free_pwd_pay_switch);
        // The switch is set from the server's answer asynchronously, so the test waits before
        // touching it.
        await(paySwitch::isChecked);

        // Turning the switch off raises a confirmation dialog, and clicking its positive button
        // carries out the unsigning.
        paySwitch.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two separate waits: the server flag changes first, and the switch updates only once the
        // response is handled.
        await(() -> "0".equals(backend.state.user("19401").get("alipay_nopwd")));
        await(() -> !paySwitch.isChecked());
        assertEquals("已关闭小额免密支付", ShadowToast.getTextOfLatestToast());

        // the Alipay SDK refuses a request that comes within seconds of the app's start as a repeat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        paySwitch.performClick();
        // peek polls without consuming the started intent, which getNextStartedActivity then
        // takes.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String alipayPage = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The url's scheme query parameter is itself a URI, and its sign_params must start with
        // this user's uid and the operation fields, followed by an order. The whole url is the
        // failure message, so a mismatch shows it.
        assertTrue(alipayPage, Uri.parse(Uri.parse(alipayPage).getQueryParameter("scheme")).getQueryParameter("sign_params")
                .startsWith("uid=19401&op_type=1&payment_type=1&order="));
        // Nothing reports back from the started page, so the flag stays 0 and the switch stays
        // unchecked.
        assertEquals("0", backend.state.user("19401").get("alipay_nopwd"));
        assertFalse(paySwitch.isChecked());
    }
}
