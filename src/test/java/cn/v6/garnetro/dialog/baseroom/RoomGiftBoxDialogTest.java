package cn.v6.garnetro.dialog.baseroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import stubserver.Backend;

/**
 * Sending gifts in the room the hall opens: the room page's gift button opens the box for the
 * room's anchor, the gift goes over the room's chat socket, the server lowers the sender's balance
 * and keeps the gift for the anchor; a gift beyond the balance is refused and the recharge prompt shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBoxDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void giftReachesTheRoomAndOneBeyondTheBalanceAsksForRecharge() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        backend.state.user("10001").put("coin6", "1000");
        // the gift configuration, as the hall loads it at the start
        ConfigUpdataDispatcher.updateGiftConfig();
        waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("3") != null);

        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        RoomActivity room = controller.get();
        try {
            waitFor(() -> RoomActivityTest.signedIn(room));
            waitFor(() -> room.findViewById(R.id.iv_gift) != null && room.findViewById(R.id.iv_gift).isShown());
            FreshTapGuard.reset(); // the gift button's double-click guard keeps an earlier test's last tap
            room.findViewById(R.id.iv_gift).performClick();
            waitFor(() -> giftBox(room) != null && giftBox(room).getView() != null);
            RoomGiftBoxDialog dialog = giftBox(room);
            dialog.setGiftPosition("2");
            waitFor(() -> dialog.getSelectedGift() != null && ((TextView) dialog.getView().findViewById(R.id.tv_gift_coin)).getText().toString().contains("1000"));
            assertEquals("棒棒糖", dialog.getSelectedGift().getTitle());
            assertEquals("送给: 主播小六", ((TextView) dialog.getView().findViewById(R.id.tv_gift_receiver)).getText().toString());

            dialog.updateNum(10);
            dialog.getView().findViewById(R.id.tv_gift_send).performClick();
            waitFor(() -> "900".equals(backend.state.user("10001").get("coin6")));
            // the gift counts in the anchor's fans ranks (taken out again: the backend is shared by the tests)
            assertTrue(backend.state.table("room_gift_records").removeIf(r -> "10001".equals(r.get("uid"))
                    && "100".equals(r.get("coin")) && "10002".equals(r.get("tuid")) && "20002".equals(r.get("rid"))));
            waitFor(() -> ((TextView) dialog.getView().findViewById(R.id.tv_gift_coin)).getText().toString().equals("六币: 900"));

            dialog.setGiftPosition("3");
            dialog.getView().findViewById(R.id.tv_gift_send).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog.getDialog());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertNotNull(prompt.findViewById(android.R.id.button1));
            assertEquals("去充值", ((TextView) prompt.findViewById(android.R.id.button1)).getText().toString());
            assertFalse(dialog.isShowing());
            assertEquals("900", backend.state.user("10001").get("coin6"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** the gift box the room page opened */
    private static RoomGiftBoxDialog giftBox(RoomActivity room) {
        for (Fragment page : room.getSupportFragmentManager().getFragments()) {
            Fragment box = page.isAdded() ? page.getChildFragmentManager().findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG) : null;
            if (box instanceof RoomGiftBoxDialog) {
                return (RoomGiftBoxDialog) box;
            }
        }
        return null;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
