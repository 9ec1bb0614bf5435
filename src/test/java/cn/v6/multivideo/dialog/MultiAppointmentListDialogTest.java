/*
 * Opens the appointment list dialog as user 10002 against the stub backend. It polls the main
 * looper until the server's list fills the RecyclerView, then lays the list out so row 0 exists.
 * It checks that tapping that row's agree button passes the asker's uid to the click listener and
 * dismisses the dialog.
 */
package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The anchor's appointment list shows who asked the anchor for a date on the server; agreeing
 * hands that user on and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiAppointmentListDialogTest {

    @BeforeClass
    public static void startBackend() {
        // The stub server is started once for the class, and its state is shared by every test
        // that runs against it.
        Backend.start();
    }

    @Test
    public void agreeingHandsOnTheAsker() {
        // The stored token decides which user the dialog's request speaks for, here 10002.
        Provider.writeEncpass("seed-token-10002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiAppointmentListDialog dialog = new MultiAppointmentListDialog(activity);
        List<String> agreed = new ArrayList<>();
        dialog.setClickListener(agreed::add);
        dialog.show();

        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        // This polls for up to 500 rounds of 10 ms, about five seconds, and stops early once the
        // adapter has rows; if it never fills, the assertions below fail instead.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Robolectric does not lay out the list on its own, and without this measure and layout
        // findViewHolderForAdapterPosition(0) finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("六间房用户", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        row.findViewById(R.id.tv_agree).performClick();
        // The listener gets the asker's uid, 10001, not the logged-in anchor's 10002.
        assertEquals("10001", agreed.get(0));
        assertFalse(dialog.isShowing());
    }
}
