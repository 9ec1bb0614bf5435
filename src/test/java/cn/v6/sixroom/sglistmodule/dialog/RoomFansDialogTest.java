/*
 * Runs three Robolectric tests against the stub backend. The first seeds fan 10098 with a
 * 1000000-coin gift to anchor 10002 and opens a show room. From the title it opens the fans dialog
 * and checks the top row, then the audience dialog and its one viewer. The second pushes a tplType
 * "3" room into the RoomBusinessViewModel and checks that GiftListDialogHandleImpl opens a
 * RadioFansDialog. The third signs in as compere 10004 in voice room 20010, presses reset and
 * expects charm 0 both on the page and in the dialog. Each removes the rows it inserted
 * afterwards.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.RadioFragment;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;
import cn.v6.sixroom.sglistmodule.impl.GiftListDialogHandleImpl;
import stubserver.Backend;

/**
 * The room's fans ranking dialog and its audience list, opened from the room's title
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
        // A separate fan whose single large gift puts him first, as the asserted row "1 大粉丝
        // 1000000" expects.
        backend.state.insert("users", "uid", "10098", "rid", "20098", "alias", "大粉丝");
        // tm in epoch seconds as now places the gift in the current live 30002 of room 20002.
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10098", "tuid", "10002", "rid", "20002",
                "liveid", "30002", "coin", "1000000", "tm", now);
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        RoomActivity room = controller.get();
        try {
            // Waits for the anchor's name in the title and for sign-in, so room info and the
            // viewer's login are in place before any title click.
            waitFor(() -> room.findViewById(R.id.tv_title_anchor_name) != null
                    && "主播小六".equals(((TextView) room.findViewById(R.id.tv_title_anchor_name)).getText().toString())
                    && RoomActivityTest.signedIn(room));

            room.findViewById(R.id.tv_title_gift_list).performClick();
            // The dialog is cast directly, so a different dialog type after the click fails here
            // with a ClassCastException.
            RoomFansDialog dialog = (RoomFansDialog) ShadowDialog.getLatestDialog();
            // 重置 is the radio compere's; a viewer of a show room has none
            assertEquals(android.view.View.GONE, dialog.resetTextView.getVisibility());
            RecyclerView list = dialog.findViewById(R.id.rv_fans_rank);
            waitFor(() -> !dialog.presenter.getFansBeans().isEmpty() && list.getAdapter() != null);
            // A spec of 0 is UNSPECIFIED with size 0, so the list sizes to its content; the layout
            // that follows makes the rows exist as children.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView first = list.getChildAt(0).findViewById(R.id.tv_top1_name);
            // The first child holds place 1 as rank, name, two spaces and the coins.
            assertEquals("1 大粉丝  1000000", first.getText().toString());
            dialog.dismiss();

            // the audience: the viewer himself is on the room's chat socket
            room.findViewById(R.id.tv_title_spectators).performClick();
            Dialog audience = ShadowDialog.getLatestDialog();
            TextView title = audience.findViewById(R.id.tv_spectators_title);
            // (1) counts only the viewer himself, so this waits until the audience list has come
            // in.
            waitFor(() -> "在线观众 (1)".equals(title.getText().toString()));
            RecyclerView users = audience.findViewById(R.id.rv_spectators);
            users.measure(0, 0);
            users.layout(0, 0, 1080, 1920);
            // Compared with the backend's alias for 10001, the one spectator listed.
            assertEquals(backend.state.user("10001").get("alias"),
                    ((TextView) users.getChildAt(0).findViewById(R.id.tv_spectator_name)).getText().toString());
        } finally {
            backend.state.table("room_gift_records").remove(gift); // the other tests' ranks stay as they were
            backend.state.table("users").removeIf(user -> "10098".equals(user.get("uid")));
            // Stopping and destroying the room activity ends its sockets and observers before the
            // next test.
            controller.pause().stop().destroy();
        }
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Unlike the other waitFor, each round advances the looper clock by only 10 ms, so delayed
     * tasks run in step with the real sleep instead of jumping ahead.
     */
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
        // A small gift in room 20002 gives the radio dialog a fan to list, which the non-empty
        // check below needs.
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10098", "tuid", "10002", "rid", "20002",
                "liveid", "30002", "coin", "10", "tm", System.currentTimeMillis() / 1000);
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Stores a session token so the dialog's requests are made as a signed-in user.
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
        // The handle gets the same activity as its view model store owner, so ViewModelProvider
        // returns this same RoomBusinessViewModel with the radio room info in it.
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

        GiftListDialogHandleImpl handle = new GiftListDialogHandleImpl();
        // The setters only collect the owners; commit comes last, once all three are set.
        handle.setActivity(activity).setLifeCycleOwner(activity).setViewModelStoreOwner(activity).commit();
        handle.showFansDialog();
        RadioFansDialog dialog = (RadioFansDialog) ShadowDialog.getLatestDialog();
        // Polls without asserting; the checks below fail if the fans never arrive.
        for (int i = 0; i < 500 && dialog.presenter.getFansBeans().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(dialog.isShowing());
        // The label "贡献(当前)" appears only in the radio dialog's layout, which tells it from the
        // show room's dialog.
        assertEquals("贡献(当前)", dialog.nowTextView.getText().toString());
        assertTrue(!dialog.presenter.getFansBeans().isEmpty());
        backend.state.table("room_gift_records").remove(gift);
    }

    /**
     * The voice room 20010 (tplType "3") opens on its voice room page, where the rankings' handle makes the
     * radio dialog. Its compere, the anchor 10004, takes 魅力(当前): the mic users' charm from their gifts in
     * the room. His 重置 clears the room's current charm, and the tab then lists it cleared.
     */
    @Test
    public void theComperesResetClearsTheRoomsCurrentCharm() throws Exception {
        Backend backend = Backend.start();
        // The session is inserted only when the token is unknown; otherwise session stays null so
        // the finally block removes only a row this test added.
        java.util.Map<String, Object> session = backend.state.find("sessions", "encpass", "vdate-token-10004") != null ? null
                : backend.state.insert("sessions", "encpass", "vdate-token-10004", "uid", "10004");
        java.util.Map<String, Object> radio = backend.state.find("radio_rooms", "rid", "20010");
        // The previous clear time is kept so the finally block can put it back, where null means
        // the field was absent.
        Object clearedAt = radio.get("charmClearedAt");
        // A 5-coin gift to mic user 10003 from ten seconds ago counts before the reset and not
        // after it, so charm goes from 5 to 0.
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10001", "tuid", "10003", "rid", "20010",
                "liveid", "30010", "coin", "5", "tm", System.currentTimeMillis() / 1000 - 10);
        Provider.writeEncpass("vdate-token-10004");
        // The local user bean carries id 10004, matching the token's session, so the app sees the
        // compere himself.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10004\"}", UserBean.class));
        IntentUtils.startVideoLoveActivity("20010", "10004", false, false);
        // The start is only recorded by Robolectric; the activity is built from that recorded
        // intent by hand.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RoomControlActivity activity = controller.get();
        try {
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("room_fragment") instanceof RadioFragment);
            RadioFragment page = (RadioFragment) activity.getSupportFragmentManager().findFragmentByTag("room_fragment");
            RoomBusinessViewModel business = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
            // Waits until the auth key and the page's charm of 5 for 10003 are loaded before
            // opening the dialog.
            waitFor(() -> business.getAuthKeyBean().getValue() != null && "5".equals(charm(page, "10003")));

            GiftListDialogHandleImpl handle = new GiftListDialogHandleImpl();
            // Here the lifecycle owner is the voice room fragment, not the activity.
            handle.setActivity(activity).setLifeCycleOwner(page).setViewModelStoreOwner(activity).commit();
            handle.showFansDialog();
            RadioFansDialog dialog = (RadioFansDialog) ShadowDialog.getLatestDialog();
            // Selects the current-charm tab, whose list is then read from the dialog.
            dialog.radioCharmNowTextView.performClick();
            ShadowLooper.idleMainLooper();
            // 舞蹈小美 holds second place with the 5 coins' charm.
            assertEquals("2 舞蹈小美  5", charmRow(dialog, R.id.tv_top2_name));
            assertEquals(android.view.View.VISIBLE, dialog.resetTextView.getVisibility());

            // The guard is reset right before the one tap that must reach the server.
            FreshTapGuard.reset();
            dialog.resetTextView.performClick();
            // the room's charm counts the mic users' gifts from the reset on; the room gets it (908)
            waitFor(() -> radio.get("charmClearedAt") != null && "0".equals(charm(page, "10003")));
            // Selecting the tab again reloads it after the clear.
            dialog.radioCharmNowTextView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("2 舞蹈小美  0", charmRow(dialog, R.id.tv_top2_name));
            dialog.dismiss();
        } finally {
            controller.pause().stop().destroy();
            // Restores charmClearedAt to what it was, removing the field if it had none.
            if (clearedAt == null) {
                radio.remove("charmClearedAt");
            } else {
                radio.put("charmClearedAt", clearedAt);
            }
            backend.state.table("room_gift_records").remove(gift);
            if (session != null) {
                backend.state.table("sessions").remove(session);
            }
        }
    }

    /** the charm the voice room page holds for the mic user uid */
    private static String charm(RadioFragment page, String uid) {
        // A linear scan of the page's current list; null when uid is not on it, which keeps
        // waitFor polling.
        for (CharmRankBean bean : page.getCurrentCharmRankList()) {
            if (uid.equals(bean.getUid())) {
                return bean.getCharm();
            }
        }
        return null;
    }

    /** a row of the dialog's top three as it shows */
    private static String charmRow(BaseFansDialog dialog, int id) {
        // The top three share the list's first child, so the view id alone selects which place is
        // read.
        RecyclerView list = dialog.findViewById(R.id.rv_fans_rank);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
