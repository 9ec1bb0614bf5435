/*
 * Opens the profile editor for user 10002 from a bare host activity, the same way the profile page
 * does, and fills the form one step at a time. The declaration comes from a second activity whose
 * result is fed back, the city from a list dialog, the birthday from the date dialog's preset
 * date, and the sex from the boy icon. Saving without a city only shows a toast. Saving with one
 * finishes the page and leaves a multi_profiles row whose fields are read back. The avatar URL
 * points at the stub server during the test and is put back at its end.
 */
package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * Editing the video-date profile, opened as the profile page opens it: a profile without a city is
 * not sent; the declaration from its editor, a chosen city and birthday and the sex reach the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiEditUserInfoActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void editedProfileReachesTheServer() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        // Sets the local user bean to match the session token written above.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        // Map.put returns the previous avatar value; it is kept so the last line can restore it.
        Object picuser = backend.state.user("10002").put("picuser", backend.url() + "/avatar/10002.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the editor for a result, which is why the host is checked with the for-result
        // lookups below.
        IntentUtils.gotoMultiEditUserInfoActivity(host, 1, null);
        LoginActivityTest.waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null); // past ARouter's interceptors
        MultiEditUserInfoActivity activity = Robolectric.buildActivity(MultiEditUserInfoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // The alias only appears once the profile has come from the server, so the form is filled
        // after that.
        waitFor(() -> "主播小六".equals(text(activity, R.id.tv_alias)));

        // The first save has no city yet, so the page must show the toast and stay open.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rl_edit_sign).performClick();
        // The sign row starts the name editor for a result. The same intent is passed to
        // receiveResult later so the request matches.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        MultiEditUserNameActivity nameEditor = Robolectric.buildActivity(MultiEditUserNameActivity.class, editor).setup().get();
        ((TextView) nameEditor.findViewById(R.id.et_content)).setText("想认识新朋友");
        // The title bar's right button sets the editor's result intent, which carries the new
        // declaration.
        nameEditor.getTitleBarRight().performClick();
        // Delivers that result to the profile page as if the editor had finished.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, shadowOf(nameEditor).getResultIntent());
        assertEquals("想认识新朋友", text(activity, R.id.tv_sign));

        activity.findViewById(R.id.rl_edit_city).performClick();
        ShadowAlertDialog.getLatestAlertDialog();
        // Picks the fifth entry of the city list, which the page shows as 杭州.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        assertEquals("杭州", text(activity, R.id.tv_city));
        // The date dialog is confirmed without changing its date, so the expected birthday is the
        // date it opens on.
        activity.findViewById(R.id.rl_edit_birthday).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.iv_user_sex_boy).performClick();

        activity.findViewById(R.id.tv_right).performClick();
        // A save with every field filled finishes the page once the server answers.
        waitFor(activity::isFinishing);
        Map<String, Object> profile = backend.state.find("multi_profiles", "uid", "10002");
        // The expected area is the first two characters of the city code.
        assertEquals("3301", profile.get("city"));
        assertEquals("33", profile.get("area"));
        assertEquals("1995-01-01", profile.get("birthday"));
        assertEquals("1", profile.get("sex"));
        assertEquals("想认识新朋友", profile.get("declaration"));
        // the backend's data is shared by the tests
        backend.state.user("10002").put("picuser", picuser);
    }

    /**
     * Reads the text of a TextView on the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same polling as in the other tests: up to 500 rounds of idling the main looper and a 10 ms
     * sleep, then a hard assertion.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
