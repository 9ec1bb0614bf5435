/*
 * Applying to a fan group posts the application, closes the dialog at once and later toasts the
 * server's answer. The new row must then be in the backend's group_applies table. A second dialog
 * shown with status 2 displays the waiting label and a disabled button. Rows for uid 10001 are
 * removed before and after the test because the backend's state is shared across tests.
 */
package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.provider.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The fan-group dialog of a user outside the group: applying sends the application to the server
 * and closes the dialog; a pending application only waits.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiApplyEnterGroupDialogTest {

    /**
     * Static, so the single backend started for the class is the one whose state the test reads
     * and cleans.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void applyingReachesTheGroup() {
        // The token is written before the dialog is built, so the apply request goes out with it.
        Provider.writeEncpass("seed-token-10001");
        // Clearing earlier rows for uid 10001 means the find below can only succeed through this
        // run's application.
        backend.state.table("group_applies").removeIf(row -> "10001".equals(String.valueOf(row.get("uid"))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiApplyEnterGroupDialog dialog = new MultiApplyEnterGroupDialog(activity);
        // Status 0 is the not-applied state, which labels the button "申请加入".
        dialog.showDialog("30001", "小六的粉丝群", 0);
        TextView submit = dialog.findViewById(R.id.tv_dialog_apply_enter_submit);
        assertEquals("申请加入", submit.getText().toString());

        dialog.findViewById(R.id.layout_dialog_apply_enter).performClick();
        // The dialog is already closed here, before any answer from the server.
        assertFalse(dialog.isShowing());
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, give
        // the response callback time to post its toast.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The test method declares no checked exceptions, so an interrupt is rethrown as a
                // test failure.
                throw new AssertionError(e);
            }
        }
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.state.find("group_applies", "uid", "10001"));

        MultiApplyEnterGroupDialog waiting = new MultiApplyEnterGroupDialog(activity);
        // Status 2 shows the waiting label, and the button is disabled so no second application
        // can be sent.
        waiting.showDialog("30001", "小六的粉丝群", 2);
        assertEquals("等待群主同意", ((TextView) waiting.findViewById(R.id.tv_dialog_apply_enter_submit)).getText().toString());
        assertFalse(waiting.findViewById(R.id.layout_dialog_apply_enter).isEnabled());
        // the backend's data is shared by the tests: the application is taken back
        backend.state.table("group_applies").removeIf(row -> "10001".equals(String.valueOf(row.get("uid"))));
    }
}
