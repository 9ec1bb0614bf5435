package cn.v6.garnetro.v6recharge.freepayment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import android.app.AlertDialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The Alipay password-free payment setting shows the server's contract; closing it unsigns on the
 * server, and opening one stops at Alipay, which gets a sign request it cannot read (unpaid).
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
        await(paySwitch::isChecked);

        paySwitch.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "0".equals(backend.state.user("19401").get("alipay_nopwd")));
        await(() -> !paySwitch.isChecked());
        assertEquals("已关闭小额免密支付", ShadowToast.getTextOfLatestToast());

        paySwitch.performClick();
        // Alipay (the real SDK, with no Alipay app here) answers the unreadable sign request
        await(() -> !"已关闭小额免密支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", backend.state.user("19401").get("alipay_nopwd"));
        assertFalse(paySwitch.isChecked());
    }
}
