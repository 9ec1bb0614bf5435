/*
 * Drives phone binding end to end against the stub backend. A user row and a session are seeded,
 * and the client is marked as that user. The binding page is then opened through IntentUtils from
 * a plain host activity. An SMS code is requested and read back from the backend's smscodes table.
 * Submitting it must close the page and set the phone on the same user row.
 */
package cn.v6.garnetro.login.activity.v2;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountBindPhoneActivityTest {

    /** A logged-in user without one binds a number: its SMS code ties it to the account on the server. */
    @Test
    public void theCodeBindsTheNumberToTheAccount() throws Exception {
        Backend backend = Backend.start();
        // The later assertion reads phone from this map, so the test relies on it being the stored
        // row itself, updated in place by the bind request.
        Map<String, Object> user = backend.state.insert("users", "uid", "10093", "rid", "20093", "alias", "待绑定用户");
        // Both the stored token and the user bean are set, so the page and its requests act as
        // user 10093.
        Provider.writeEncpass(backend.state.newSession("10093"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10093\",\"rid\":\"20093\"}", UserBean.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoBindingPhone(host);
        // gotoBindingPhone starts the page from host; Robolectric only records that intent, so the
        // activity is built from it next.
        Intent next = shadowOf(host).getNextStartedActivity();
        AccountBindPhoneActivity bind = Robolectric.buildActivity(AccountBindPhoneActivity.class, next).setup().get();
        // The bind button must exist before the fields are filled and tapped.
        waitFor(() -> bind.findViewById(R.id.btn_bind) != null);

        ((EditText) bind.findViewById(R.id.et_phone_area_number)).setText("13900009191");
        bind.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> backend.state.find("smscodes", "mobile", "13900009191") != null);
        // The code is whatever the backend generated for this number; reading it from the table
        // keeps the test independent of its value.
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13900009191").get("code"));
        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor(bind::isFinishing);

        assertTrue(bind.isFinishing());
        assertEquals("13900009191", user.get("phone"));
        HandleErrorUtils.logout();
    }
}
