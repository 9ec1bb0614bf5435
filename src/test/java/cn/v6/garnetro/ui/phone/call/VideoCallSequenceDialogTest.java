/*
 * Grants camera and audio permissions, seeds one queue row for 20002 and opens a room through
 * RoomActivityTest.openRoom. It then taps More → 连麦 twice: the first tap starts the beauty
 * resource download, the second opens VideoCallSequenceDialog. It checks the queue count and first
 * name, applies through CallPreviewDialog and waits until the backend holds a flag-0 queue row for
 * uid 10001.
 */
package cn.v6.garnetro.ui.phone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.widgets.CallPreviewDialog;

import stubserver.Backend;

/**
 * The viewer's video-call queue from the room the hall opens: More → 连麦 opens the dialog that
 * lists who waits in the room's queue on the server, and its 申请连麦 (through the camera preview) puts the viewer in it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSequenceDialogTest {

    /**
     * Set once before the class and used by both the test body and its cleanup.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheRoomsQueueAndJoinsIt() throws Exception {
        // the presenter is one for the app: not one that an earlier test's page left in the middle of a download
        BeautyEffectResPresenter.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // One waiting user, so the dialog's count should read 1 before the viewer joins.
        backend.state.insert("connect_queue", "rid", "20002", "uid", "10003", "flag", "0");
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            // The menu is used only once the backend's chat lists someone in 20002, the same id
            // the queue row was seeded with.
            waitFor(() -> !backend.chat.inRoom("20002").isEmpty());
            // the first 连麦 finds no beauty models yet and fetches them, the next one opens the queue
            openMoreAndTap(room, "连麦");
            File licence = new File(BeautyEffectResPresenter.getInstance().effectResourceUtil.getSTResourcePath(),
                    "resource_st/License/beautySTLicense.lic");
            // The licence file appearing is taken as the end of the download; the extra second of
            // looper time lets tasks posted after it run before the second tap.
            waitFor(licence::exists);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            openMoreAndTap(room, "连麦");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoCallSequenceDialog);
            VideoCallSequenceDialog dialog = (VideoCallSequenceDialog) ShadowDialog.getLatestDialog();
            TextView count = dialog.findViewById(R.id.tv_call_sequence_num);
            // The count depends on the backend's answer, so it is polled instead of read once.
            waitFor(() -> "排麦人数: 1".equals(count.getText().toString()));
            ListView list = dialog.findViewById(R.id.lv_call_sequence);
            assertEquals("舞蹈小美", name(list, 0));

            dialog.findViewById(R.id.tv_apply_call).performClick();
            ShadowLooper.idleMainLooper();
            CallPreviewDialog preview = (CallPreviewDialog) ShadowDialog.getLatestDialog();
            preview.applyButton.performClick();
            // Joining is checked on the backend: the wait ends when a connect_queue row for uid
            // 10001 exists.
            waitFor(() -> backend.state.find("connect_queue", "uid", "10001") != null);
            assertEquals("0", backend.state.find("connect_queue", "uid", "10001").get("flag"));
        } finally {
            // Clearing the whole table removes the seeded row too, so later tests start with an
            // empty queue.
            backend.state.table("connect_queue").clear();
            controller.pause().stop().destroy();
        }
    }

    private static void openMoreAndTap(RoomActivity room, String item) {
        FreshTapGuard.reset(); // the taps pass the room's double-click guard
        room.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // After the More tap the latest dialog is expected to be the menu, whose tree is searched
        // for the item's text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(ListView list, int position) {
        // the header is the list's first row
        View row = list.getAdapter().getView(position + 1, null, list);
        return ((TextView) row.findViewById(R.id.tv_call_name)).getText().toString();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 500 rounds of a main-looper idle and a 10 ms sleep, about 5 s, then one last check so
     * a timeout fails as an assertion.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
