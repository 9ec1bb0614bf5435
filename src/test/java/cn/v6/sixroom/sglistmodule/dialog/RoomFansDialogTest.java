package cn.v6.sixroom.sglistmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.impl.GiftListDialogHandleImpl;
import stubserver.Backend;

/**
 * The room's fans ranking dialog (jobs-rest 32) and its audience list, opened from the room's title
 * (贡献榜, the audience count) in the room the hall opens: the show's fans of the anchor 10002,
 * ranked by what they gave, the most first; the users in the room. The radio room's handle makes
 * its own dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFansDialogTest {

    @Test
    public void theRoomsTitleOpensItsFansAndItsAudience() throws Exception {
        Backend backend = Backend.start();
        long now = System.currentTimeMillis() / 1000;
        backend.state.insert("users", "uid", "10098", "rid", "20098", "alias", "大粉丝");
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10098", "tuid", "10002", "rid", "20002",
                "liveid", "30002", "coin", "1000000", "tm", now);
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        RoomActivity room = controller.get();
        try {
            waitFor(() -> room.findViewById(R.id.tv_title_anchor_name) != null
                    && "主播小六".equals(((TextView) room.findViewById(R.id.tv_title_anchor_name)).getText().toString())
                    && RoomActivityTest.signedIn(room));

            room.findViewById(R.id.tv_title_gift_list).performClick();
            RoomFansDialog dialog = (RoomFansDialog) ShadowDialog.getLatestDialog();
            // 重置 is the radio compere's; a viewer of a show room has none
            assertEquals(android.view.View.GONE, dialog.resetTextView.getVisibility());
            RecyclerView list = dialog.findViewById(R.id.rv_fans_rank);
            waitFor(() -> !dialog.presenter.getFansBeans().isEmpty() && list.getAdapter() != null);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView first = list.getChildAt(0).findViewById(R.id.tv_top1_name);
            assertEquals("1 大粉丝  1000000", first.getText().toString());
            dialog.dismiss();

            // the audience: the viewer himself is on the room's chat socket
            room.findViewById(R.id.tv_title_spectators).performClick();
            Dialog audience = ShadowDialog.getLatestDialog();
            TextView title = audience.findViewById(R.id.tv_spectators_title);
            waitFor(() -> "在线观众 (1)".equals(title.getText().toString()));
            RecyclerView users = audience.findViewById(R.id.rv_spectators);
            users.measure(0, 0);
            users.layout(0, 0, 1080, 1920);
            assertEquals(backend.state.user("10001").get("alias"),
                    ((TextView) users.getChildAt(0).findViewById(R.id.tv_spectator_name)).getText().toString());
        } finally {
            backend.state.table("room_gift_records").remove(gift); // the other tests' ranks stay as they were
            backend.state.table("users").removeIf(user -> "10098".equals(user.get("uid")));
            controller.pause().stop().destroy();
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }

    @Test
    public void theRoomsHandleMakesTheRadioDialogForARadioRoom() throws Exception {
        Backend backend = Backend.start();
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10098", "tuid", "10002", "rid", "20002",
                "liveid", "30002", "coin", "10", "tm", System.currentTimeMillis() / 1000);
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        wrapRoomInfo.setTplType("3");
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

        GiftListDialogHandleImpl handle = new GiftListDialogHandleImpl();
        handle.setActivity(activity).setLifeCycleOwner(activity).setViewModelStoreOwner(activity).commit();
        handle.showFansDialog();
        RadioFansDialog dialog = (RadioFansDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog.presenter.getFansBeans().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(dialog.isShowing());
        assertEquals("贡献(当前)", dialog.nowTextView.getText().toString());
        assertTrue(!dialog.presenter.getFansBeans().isEmpty());
        backend.state.table("room_gift_records").remove(gift);
    }

    /**
     * The compere of a radio room (tplType "3", the anchor 10002 in his own room) opens 贡献榜, takes
     * 魅力(当前) and taps 重置: the room's current charm is cleared (the mic user's gifts no longer count),
     * and the tab lists no charm.
     */
    @Test
    public void theComperesResetClearsTheRoomsCurrentCharm() throws Exception {
        Backend backend = Backend.start();
        java.util.Map<String, Object> room = backend.state.find("rooms", "rid", "20002");
        Object tplType = room.get("tplType");
        room.put("tplType", "3");
        java.util.Map<String, Object> radio = backend.state.insert("radio_rooms", "rid", "20002", "ruid", "10002", "wheatNum", "8", "freeMic", "0");
        java.util.Map<String, Object> mic = backend.state.insert("radio_mics", "rid", "20002", "uid", "10001", "alias", "六间房用户",
                "picuser", "", "flag", "2", "seat", "1", "sound", "1", "sex", "1");
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10002", "tuid", "10001", "rid", "20002",
                "liveid", "30002", "coin", "500", "tm", System.currentTimeMillis() / 1000 - 10);
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10002", "20002");
        RoomActivity activity = controller.get();
        try {
            waitFor(() -> activity.findViewById(R.id.tv_title_gift_list) != null && RoomActivityTest.signedIn(activity));
            activity.findViewById(R.id.tv_title_gift_list).performClick();
            RadioFansDialog dialog = (RadioFansDialog) ShadowDialog.getLatestDialog();
            dialog.radioCharmNowTextView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(android.view.View.VISIBLE, dialog.resetTextView.getVisibility());

            FreshTapGuard.reset();
            dialog.resetTextView.performClick();
            // the room's charm counts the mic user's gifts from the reset on
            waitFor(() -> radio.get("charmClearedAt") != null);
            assertTrue(Long.parseLong(String.valueOf(radio.get("charmClearedAt"))) > Long.parseLong(String.valueOf(gift.get("tm"))));
            dialog.radioCharmNowTextView.performClick();
            ShadowLooper.idleMainLooper();
            for (cn.v6.garnetro.v6library.bean.FansBean fans : dialog.presenter.getFansBeans()) {
                assertEquals("0", fans.getContribution());
            }
            dialog.dismiss();
        } finally {
            room.put("tplType", tplType);
            backend.state.table("room_gift_records").remove(gift);
            backend.state.table("radio_mics").remove(mic);
            backend.state.table("radio_rooms").remove(radio);
            controller.pause().stop().destroy();
        }
    }
}
