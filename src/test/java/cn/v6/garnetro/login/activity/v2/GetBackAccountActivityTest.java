/*
 * Checks the find-username tab of account recovery. The backend gives user 10001 a phone number,
 * and the second ViewPager page is shown. An SMS code for that number is requested and read back
 * from the backend. Submitting it must finish the activity and start FindUsernameActivity. The
 * intent's usernames JSON extra must contain the user's name.
 */
package cn.v6.garnetro.login.activity.v2;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.FindUsernameActivity;
import cn.v6.garnetro.login.fragment.ForgetUsernameFragment;
import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class GetBackAccountActivityTest {

    /** Getting the account back, tab "find username": the number's SMS code finds its usernames. */
    @Test
    public void theUsernameTabFindsTheNumbersUsernames() throws Exception {
        Backend backend = Backend.start();
        // Puts the number on the existing row of user 10001, so a lookup by this number finds that
        // user.
        backend.state.user("10001").put("phone", "13900003333");
        GetBackAccountActivity activity = Robolectric.buildActivity(GetBackAccountActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> activity.findViewById(R.id.et_retrieve_auth_code) != null);
        // Starts from the window root and, if a ForgetUsernameFragment is found, narrows to its
        // view, so the ids below resolve inside that tab.
        View page = activity.findViewById(R.id.et_retrieve_auth_code).getRootView();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForgetUsernameFragment) {
                page = fragment.requireView();
            }
        }

        ((EditText) page.findViewById(R.id.et_phone_area_number)).setText("13900003333");
        page.findViewById(R.id.btn_phone_number).performClick();
        waitFor(() -> backend.state.find("smscodes", "mobile", "13900003333") != null);
        String code = String.valueOf(backend.state.find("smscodes", "mobile", "13900003333").get("code"));
        ((EditText) page.findViewById(R.id.et_retrieve_auth_code)).setText(code);
        page.findViewById(R.id.btn_next_Step).performClick();
        // The activity finishes once it has started the next page, so the intent is expected to be
        // recorded when the wait ends.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindUsernameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("usernamesJsonStr").contains("六间房用户"));
    }
}
