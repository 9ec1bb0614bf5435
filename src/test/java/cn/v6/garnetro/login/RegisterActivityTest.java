/*
 * Runs the register form in this package end to end against the Backend. It waits for the area
 * picker to open, picks its first area, and fills in name, password and phone. It then requests an
 * SMS code, reads the code the backend stored, submits, and waits for the screen to finish.
 * Finally it checks that the backend holds a user with that alias and password, and that the app
 * is logged in with that user's uid.
 */
package cn.v6.garnetro.login;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.Map;

import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The old register form: name, password, the area chosen, the number's SMS code make the account and log it in. */
    @Test
    public void theNumbersCodeRegistersAndLogsIn() throws Exception {
        // Started per test here; the returned Backend's state is where the sent code and the new
        // user are read from.
        Backend backend = Backend.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // the area row shows a default label before the areas arrive; it opens only once they have
        waitFor(() -> {
            // The click is repeated on each poll because the picker opens only once the areas have
            // arrived; the condition holds once Robolectric has recorded a popup window.
            register.countrySpinner.performClick();
            return shadowOf(register.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow areas = shadowOf(register.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) areas.getContentView();
        // The row view built by getView with no convert view is passed as the clicked view for
        // position 0, which selects the first area.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        ((EditText) register.findViewById(R.id.et_username)).setText("新注册用户");
        ((EditText) register.findViewById(R.id.et_password)).setText("regpass1");
        ((EditText) register.findViewById(R.id.id_et_phone_number)).setText("13900004444");
        register.findViewById(R.id.id_view_get_verification_code).performClick();
        waitFor(() -> backend.state.find("smscodes", "mobile", "13900004444") != null);
        // The code is read from the backend's stored row, not from any message; String.valueOf
        // accepts it whether it is stored as a number or a string.
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13900004444").get("code"));
        ((EditText) register.findViewById(R.id.id_et_identifying)).setText(code);
        register.findViewById(R.id.but_register).performClick();
        // The screen finishing is the signal that registration succeeded, which makes the backend
        // checks below meaningful.
        waitFor(register::isFinishing);

        Map<String, Object> user = backend.state.find("users", "alias", "新注册用户");
        assertNotNull(user);
        assertEquals("regpass1", user.get("password"));
        assertTrue(register.isFinishing());
        // Both sides are compared as strings because the type of the stored uid is not assumed.
        assertEquals(String.valueOf(user.get("uid")), UserInfoUtils.getLoginUID());
    }
}
