/*
 * Walks from account and security to the change-password page and submits it twice against the
 * stub server's stored user. A token and a user bean are installed first, so the screens act as
 * user 10001. The wrong old password must bring the server's error toast and leave the stored
 * password as it was. The right one, the stored value itself, must finish the page and update the
 * server's row. The original password is put back in finally because the backend state outlives
 * the test.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;
import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityActivityTest {

    /**
     * Account and security opens changing the password: a wrong old password gets the server's
     * error and changes nothing; the right one stores the new password.
     */
    @Test
    public void theOldPasswordChangesThePassword() throws Exception {
        Backend backend = Backend.start();
        // The live map the server reads, so its password can be checked and restored directly.
        Map<String, Object> user = backend.state.user("10001");
        // Kept both to restore afterwards and to serve as the correct old password.
        Object stored = user.get("password");
        // The token and the user bean together make the app treat 10001 as logged in.
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"alias\":\"六间房用户\"}", UserBean.class));
        try {
            AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
            assertEquals("六间房用户", ((TextView) account.findViewById(R.id.userName)).getText().toString());
            account.findViewById(R.id.llModifyPwd).performClick();
            // Robolectric does not start the activity itself, so the next intent is read and built
            // by hand.
            Intent next = shadowOf(account).getNextStartedActivity();
            assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

            ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
            type(modify, R.id.et_old_password, "wrong");
            type(modify, R.id.et_new_password, "newpass1");
            type(modify, R.id.et_confirm_password, "newpass1");
            modify.findViewById(R.id.btn_modify_password).performClick();
            // The change request is asynchronous, so the test polls until the server's error
            // reaches a toast.
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(modify.isFinishing());
            // A rejected change must leave the stored password untouched.
            assertEquals(stored, user.get("password"));

            // The new and confirm fields keep their text, so only the old password has to be typed
            // again.
            type(modify, R.id.et_old_password, String.valueOf(stored));
            modify.findViewById(R.id.btn_modify_password).performClick();
            // Finishing the page is the success signal; the server row is then checked directly.
            waitFor(modify::isFinishing);
            assertTrue(modify.isFinishing());
            assertEquals("newpass1", user.get("password"));
        } finally {
            // Resets the shared user's password even when an assert fails.
            user.put("password", stored);
        }
    }

    /**
     * Setting the text directly, without key events, is enough for the page to read the fields on
     * submit.
     */
    private static void type(ModifyPasswordActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
