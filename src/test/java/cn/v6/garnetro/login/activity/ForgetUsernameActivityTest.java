/*
 * Follows the forgot-username path from the login page. The backend's user 10001 gets a phone, the
 * login fragment's link opens the forget screen, and the SMS code stored by the backend is
 * entered. The forget screen then finishes and starts the list of names it found. Tapping the
 * first name finishes that list and fills it into the username field of the login fragment, which
 * is still open.
 */
package cn.v6.garnetro.login.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgetUsernameActivityTest {

    /** Forgot the username: the number's SMS code lists its accounts, and the one tapped fills the login page. */
    @Test
    public void numberAndCodeFindTheUsernameForTheLoginPage() throws Exception {
        Backend backend = Backend.start();
        // Links the number to user 10001, so the code check lists that account.
        backend.state.user("10001").put("phone", "13900001111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Page 1 holds the account login fragment that has the forget-username link.
        login.viewPager.setCurrentItem(1);
        login.loginFragment.getView().findViewById(R.id.login_forget_username).performClick();
        // Consumes the intent the link started, so the forget screen is built with whatever it
        // carries.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetUsernameActivity forget = Robolectric.buildActivity(ForgetUsernameActivity.class, next).setup().get();

        ((EditText) forget.findViewById(R.id.et_phone_area_number)).setText("13900001111");
        forget.findViewById(R.id.btn_phone_number).performClick();
        // The code request runs off the main thread; the wait ends once the backend has stored a
        // row for the number.
        waitFor(() -> backend.state.find("smscodes", "mobile", "13900001111") != null);
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13900001111").get("code"));
        ((EditText) forget.findViewById(R.id.et_retrieve_auth_code)).setText(code);
        forget.findViewById(R.id.btn_next_Step).performClick();
        waitFor(forget::isFinishing);

        // Builds the name list from the intent the forget screen started before it finished.
        FindUsernameActivity found = Robolectric.buildActivity(FindUsernameActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        GridView names = found.findViewById(R.id.username_listView);
        // The first cell is built straight from the adapter, so the GridView needs no layout pass.
        View cell = names.getAdapter().getView(0, null, names);
        assertEquals("六间房用户", ((TextView) cell.findViewById(R.id.tv_username)).getText().toString());
        // The click goes on the name's text view inside the cell, not on the cell itself.
        cell.findViewById(R.id.tv_username).performClick();

        assertTrue(found.isFinishing());
        // The picked name has to reach the login page that was opened at the start, without a new
        // login activity being built.
        assertEquals("六间房用户",
                ((EditText) login.loginFragment.getView().findViewById(R.id.et_username)).getText().toString());
    }
}
