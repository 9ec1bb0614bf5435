/*
 * Checks the speed-dating page's identity flow against the stub backend. A fresh user with a
 * session is seeded and logged in. The test starts SpeedDatingFragmentActivity through its start
 * helper and gets the page fragment's Dart executor. It then sends an "identityInfoPerfection"
 * call as the Dart side would. It waits for the dialog, types a nickname, picks a sex and clicks
 * save. The test ends once the page sends "initData" back to Dart, and then checks what the
 * backend stored.
 */
package cn.v6.garnetro.flutter;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.TalkRadioSpeedCenterDialogFragment;
import cn.v6.garnetro.user.MeTestSupport;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SpeedDatingFragmentActivityTest {

    /**
     * Shared by the class; the user and session rows are inserted once before any test runs.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // A new account with zero coin6 and zero wealth, so the page treats user 10901 as a
        // newcomer to be completed.
        backend.state.insert("users", "uid", "10901", "rid", "20901", "alias", "速配新人", "coin6", "0", "wealth", "0", "picuser", "");
        // Maps the token to user 10901, so requests sent after login resolve to this account.
        backend.state.insert("sessions", "encpass", "seed-token-10901", "uid", "10901");
    }

    /**
     * The speed-dating page's Dart side asks for the identity info; the dialog saves nickname and sex
     * to the server and the page tells Dart to load its data again.
     */
    @Test
    public void identityInfoIsSavedAndDartReloads() throws Exception {
        MeTestSupport.login("10901", "20901");
        Activity radio = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedDatingFragmentActivity.start(radio, "/speedDating", "voice");
        // The start helper only issues an intent; Robolectric records it, and the activity is
        // built from it on the next line.
        Intent intent = shadowOf(radio).getNextStartedActivity();
        SpeedDatingFragmentActivity activity = Robolectric.buildActivity(SpeedDatingFragmentActivity.class, intent).setup().get();
        SpeedDatingFragment page = (SpeedDatingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();
        // Nothing is checked on the reply; the dialog that appears, and the later initData call,
        // show that the call was handled.
        dart.handleCallFromDart("flutter.necessary.parameters", new MethodCall("identityInfoPerfection", null),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                        // Throws, so an unhandled method fails the test at once instead of only
                        // timing out later.
                        throw new AssertionError("identityInfoPerfection not handled");
                    }
                });
        // The dialog is looked up in the page's child fragment manager by the tag
        // TalkRadioCenterDialogFragment.
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("TalkRadioCenterDialogFragment") != null);
        TalkRadioSpeedCenterDialogFragment dialog = (TalkRadioSpeedCenterDialogFragment)
                page.getChildFragmentManager().findFragmentByTag("TalkRadioCenterDialogFragment");
        EditText alias = dialog.requireView().findViewById(R.id.et_speed_alias);
        // Waits until the alias field has been filled, so the nickname typed next cannot be
        // overwritten when that fill arrives.
        waitFor(() -> alias.getText().length() > 0);
        alias.setText("速配小新");
        ((RadioGroup) dialog.requireView().findViewById(R.id.rg_speed_sex)).check(R.id.rb_speed_woman);
        dialog.requireView().findViewById(R.id.tv_speed_save).performClick();

        // The initData call to Dart marks the end of the save, so the backend is read only after
        // it.
        waitFor(() -> dart.getCallsToDart().stream().anyMatch(call -> "initData".equals(call.method)));
        // The sex goes to the multi_profiles table and the nickname to the users table, so each
        // one is read from its own table.
        Map<String, Object> profile = backend.state.find("multi_profiles", "uid", "10901");
        assertEquals("2", profile.get("sex"));
        assertEquals("速配小新", backend.state.user("10901").get("alias"));
        assertEquals(true, dart.getCallsToDart().stream().anyMatch(call -> "initData".equals(call.method)));
    }
}
