package cn.v6.multivideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.fragment.MultiSweepFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * The mic queue of a video-date room: a viewer in the room, who has looked at the mic-order sheet,
 * taps 上麦相亲 (once the beauty models are downloaded) and waits in the queue, which his bar shows (取消排麦) and an
 * empty seat's tap tells him; the anchor, in his own room, opens the mic-order sheet from the bottom bar, sees the
 * viewer among the requests and lets him on (同意): the page's seats show him. The page and the sheet both hear the
 * room's call messages. In the seven-seat room 20006 he gets seat 2, whose cell is the page's fourth (after the host
 * and two rank cells); on its minesweeper page the host keeps his own cell (the third, after the rank cells). Back in
 * the room, the seated viewer's bar offers 取消连麦. The anchor may also invite a viewer from 房间内用户; the owner, on
 * the host's seat, is offered no other seat.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSequenceDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        synchronized (backend.state) {
            if (backend.state.find("sessions", "encpass", "vdate-token-10006") == null) {
                backend.state.insert("sessions", "encpass", "vdate-token-10006", "uid", "10006");
            }
        }
    }

    @Test
    public void theAnchorLetsTheViewerOnAndHisPageSeatsHim() throws Exception {
        // the presenter is one for the app: not one that an earlier test's page left in the middle of a download
        BeautyEffectResPresenter.destroy();
        FreshTapGuard.reset();
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20006");
        Object others = room.get("others");
        ActivityController<RoomControlActivity> viewer = enter("seed-token-10001", "10001");
        ActivityController<RoomControlActivity> anchor = null;
        ActivityController<RoomControlActivity> again = null;
        try {
            MultiVideoFragment viewerRoom = room(viewer.get());
            LoginActivityTest.waitFor(() -> viewerRoom.getAuthKeyBean().getUtype() != 0);
            // the viewer looks at the mic order first, then closes it
            viewerRoom.bottomView.findViewById(R.id.iv_call).performClick();
            viewerRoom.bottomManager.sequenceDialog.dismiss();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // 上麦相亲: the first tap finds no beauty models yet and fetches them, the next one asks for the mic
            View apply = viewerRoom.bottomView.findViewById(R.id.ll_request_call);
            apply.performClick();
            assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());
            File licence = new File(BeautyEffectResPresenter.getInstance().effectResourceUtil.getSTResourcePath(),
                    "resource_st/License/beautySTLicense.lic");
            LoginActivityTest.waitFor(licence::exists);
            assertTrue(licence.exists());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            apply.performClick();
            LoginActivityTest.waitFor(() -> room.get("waits") instanceof List && ((List<?>) room.get("waits")).contains("10001"));
            assertEquals(List.of("10001"), room.get("waits"));
            TextView waiting = viewerRoom.bottomView.findViewById(R.id.iv_request_call_ing);
            LoginActivityTest.waitFor(() -> waiting.getVisibility() == View.VISIBLE);
            assertEquals("取消排麦", waiting.getText().toString());
            assertEquals(View.GONE, apply.getVisibility());
            FreshTapGuard.reset();
            layout(viewerRoom.mCurVideoFragment.mRecyclerView).getChildAt(3).findViewById(R.id.root_view).performClick();
            assertEquals("您已在排麦中~", ShadowToast.getTextOfLatestToast());
            viewer.pause().stop().destroy();

            anchor = enter("vdate-token-10006", "10006");
            MultiVideoFragment anchorRoom = room(anchor.get());
            LoginActivityTest.waitFor(anchorRoom::isLoginUserInOwnRoom);
            anchorRoom.bottomView.findViewById(R.id.iv_call).performClick();
            MultiSequenceDialog dialog = anchorRoom.bottomManager.sequenceDialog;
            RecyclerView list = dialog.findViewById(R.id.multi_sequence_recycle);
            LoginActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(View.VISIBLE, list.getVisibility());
            View request = layout(list).getChildAt(0);
            assertEquals("六间房用户", ((TextView) request.findViewById(R.id.tv_guest_name)).getText().toString());

            request.findViewById(R.id.bt_add_friend).performClick();
            RecyclerView seats = anchorRoom.mCurVideoFragment.mRecyclerView;
            LoginActivityTest.waitFor(() -> "六间房用户".equals(name(seats, 3)));
            assertEquals("六间房用户", name(seats, 3));
            assertEquals(List.of(), room.get("waits"));
            assertEquals("10001", ((Map<?, ?>) room.get("guest")).get("uid"));

            TcpPipeBus.getInstance().sendTcpCmd(new RadioGameControlConverter("winMineGame", "start", "20006")).subscribe();
            LoginActivityTest.waitFor(() -> anchorRoom.mCurVideoFragment instanceof MultiSweepFragment);
            // the host, the viewer on seat 2 and the empty seat 3 after the rank cells: the owner's 上麦 shows on none of them
            RecyclerView sweepSeats = layout(anchorRoom.mCurVideoFragment.mRecyclerView);
            assertEquals("主持", ((TextView) sweepSeats.getChildAt(2).findViewById(R.id.tv_mic_people_postion)).getText().toString());
            for (int cell = 2; cell <= 4; cell++) {
                assertEquals(View.GONE, sweepSeats.getChildAt(cell).findViewById(R.id.tv_get_mic).getVisibility());
            }
            anchor.pause().stop().destroy();

            // the viewer comes back into the room: his bar shows him on a seat
            again = enter("seed-token-10001", "10001");
            TextView seated = room(again.get()).bottomView.findViewById(R.id.iv_request_call_ing);
            LoginActivityTest.waitFor(() -> seated.getVisibility() == View.VISIBLE);
            assertEquals("取消连麦", seated.getText().toString());
            assertEquals(View.GONE, room(again.get()).bottomView.findViewById(R.id.ll_request_call).getVisibility());
        } finally {
            // the rooms' chat sockets leave with the pages, also when a step above failed
            for (ActivityController<RoomControlActivity> page : Arrays.asList(viewer, anchor, again)) {
                if (page != null && !page.get().isDestroyed()) {
                    page.pause().stop().destroy();
                }
            }
            room.put("others", others);
            room.remove("guest");
            room.remove("waits");
            room.remove("sweep");
        }
    }

    @Test
    public void theAnchorInvitesAViewerWhoTakesASeat() throws Exception {
        FreshTapGuard.reset();
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20006");
        Object others = room.get("others");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<RoomControlActivity> viewer = enter("seed-token-10001", "10001");
        ActivityController<RoomControlActivity> anchor = null;
        try {
            LoginActivityTest.waitFor(() -> backend.chat.inRoom("20006").stream().anyMatch(session -> "10001".equals(session.uid)));
            anchor = enter("vdate-token-10006", "10006");
            MultiVideoFragment anchorRoom = room(anchor.get());
            LoginActivityTest.waitFor(anchorRoom::isLoginUserInOwnRoom);
            // 麦序 → 房间内用户: the viewer, off the seats, has the invite button
            anchorRoom.bottomView.findViewById(R.id.iv_call).performClick();
            MultiSequenceDialog dialog = anchorRoom.bottomManager.sequenceDialog;
            dialog.findViewById(R.id.ll_mic_manager).performClick();
            RecyclerView list = dialog.findViewById(R.id.multi_sequence_recycle);
            LoginActivityTest.waitFor(() -> row(list, "六间房用户") != null);
            // the seats fill before he answers: his 上麦 is refused, and the invitation is spent
            MutiInfoWatchMicRoomDialog late = invite(list);
            room.put("others", List.of(Map.of("uid", "10002"), Map.of("uid", "10003"), Map.of("uid", "10004"),
                    Map.of("uid", "10005"), Map.of("uid", "10002"), Map.of("uid", "10003")));
            late.okButton.performClick();
            LoginActivityTest.waitFor(() -> "麦位已满".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("麦位已满", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), room.get("invites"));
            room.put("others", others);

            MutiInfoWatchMicRoomDialog invitation = invite(list);
            assertEquals("晴天邀请你上麦", invitation.inviteText.getText().toString());
            // the viewer's 上麦 takes the first free seat, seat 2, on both pages
            invitation.okButton.performClick();
            RecyclerView seats = anchorRoom.mCurVideoFragment.mRecyclerView;
            LoginActivityTest.waitFor(() -> "六间房用户".equals(name(seats, 3)));
            assertEquals("六间房用户", name(seats, 3));
            assertEquals("10001", ((Map<?, ?>) room.get("guest")).get("uid"));
            assertEquals(List.of(), room.get("invites"));
        } finally {
            for (ActivityController<RoomControlActivity> page : Arrays.asList(viewer, anchor)) {
                if (page != null && !page.get().isDestroyed()) {
                    page.pause().stop().destroy();
                }
            }
            room.put("others", others);
            room.remove("guest");
            room.remove("invites");
        }
    }

    /** the anchor's 邀请 on the viewer's row of 房间内用户: the invitation that shows the viewer */
    private static MutiInfoWatchMicRoomDialog invite(RecyclerView list) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        FreshTapGuard.reset();
        row(list, "六间房用户").findViewById(R.id.bt_add_friend).performClick();
        LoginActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MutiInfoWatchMicRoomDialog && ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MutiInfoWatchMicRoomDialog && ShadowDialog.getLatestDialog() != before);
        return (MutiInfoWatchMicRoomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnerOnTheHostSeatIsOfferedNoOtherSeat() throws Exception {
        Map<String, Object> room = backend.state.find("multi_rooms", "rid", "20006");
        ActivityController<RoomControlActivity> anchor = enter("vdate-token-10006", "10006");
        try {
            MultiVideoFragment anchorRoom = room(anchor.get());
            LoginActivityTest.waitFor(anchorRoom::isLoginUserInOwnRoom);
            RecyclerView seats = anchorRoom.mCurVideoFragment.mRecyclerView;
            LoginActivityTest.waitFor(() -> "晴天".equals(name(seats, 0)));
            // seats 2 to 7, after the host and the rank cells, are empty: each shows its number, none its 上麦
            for (int cell = 3; cell <= 8; cell++) {
                View seat = layout(seats).getChildAt(cell);
                assertEquals(View.GONE, seat.findViewById(R.id.tv_get_mic).getVisibility());
                assertEquals(String.valueOf(cell - 2), ((TextView) seat.findViewById(R.id.tv_mic_postion)).getText().toString());
            }
            assertNull(room.get("guest"));
            assertEquals(List.of(), room.get("others"));
        } finally {
            anchor.pause().stop().destroy();
        }
    }

    /** the row of the mic-order sheet's list with that name, or null */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < layout(list).getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_guest_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** the name on a seat of the page, "" on an empty seat */
    private static String name(RecyclerView seats, int seat) {
        TextView name = layout(seats).getChildAt(seat).findViewById(R.id.tv_guest_name);
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : "";
    }

    /** the list laid out on a 1080 x 1920 screen */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** the user opens room 20006 the way the room lists do */
    private static ActivityController<RoomControlActivity> enter(String token, String uid) throws Exception {
        Provider.writeEncpass(token);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.startVideoLoveActivity("20006", "10006", false, false);
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        LoginActivityTest.waitFor(() -> room(controller.get()) != null && room(controller.get()).mCurVideoFragment != null);
        return controller;
    }

    private static MultiVideoFragment room(RoomControlActivity activity) {
        return (MultiVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
