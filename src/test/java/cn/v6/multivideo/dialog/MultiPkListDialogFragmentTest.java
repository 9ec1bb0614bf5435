package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import cn.v6.garnetro.dialog.baseroom.MultiGiftBoxDialog;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.fragment.MultiBlindDataFragment;
import cn.v6.multivideo.fragment.MultiMakeFriendFragment;
import cn.v6.multivideo.fragment.MultiPKBlindDataFragment;
import cn.v6.multivideo.fragment.MultiPKMakeFriendFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * The team PK list of a video-date room: the anchor opens it from the mic-order sheet's PK tab, looks up
 * another room by its number and invites its anchor, which the server keeps; a number of no video-date room
 * finds nothing. The invited anchor accepts in his room's PK tab: both rooms' pages turn to their template's PK page
 * with the PK's bar and both rooms' seats, the inviting room on the left of both, the cells named 我方/对方; a viewer in
 * the invited room taps 阿杰, the other room's anchor (his card, no gift box), then 舞蹈小美 on his room's side, and the gift to her
 * moves the bar on both pages; his 关闭PK turns both back.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPkListDialogFragmentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void theAnchorFindsARoomAndInvitesIt() throws Exception {
        Object coin6 = backend.state.user("10001").get("coin6");
        Object anchorCoin6 = backend.state.user("10002").get("coin6");
        Object wealth = backend.state.user("10003").get("wealth");
        synchronized (backend.state) {
            backend.state.insert("sessions", "encpass", "pk-token-10005", "uid", "10005");
        }
        Provider.writeEncpass("pk-token-10005");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10005\",\"rid\":\"20005\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20005").putExtra("ruid", "10005");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        ActivityController<RoomControlActivity> invited = null;
        ActivityController<RoomControlActivity> viewer = null;
        try {
            waitFor(() -> page(controller) != null && page(controller).bottomManager != null && page(controller).isLoginUserInOwnRoom());
            MultiVideoFragment page = page(controller);
            FreshTapGuard.reset();
            page.bottomView.findViewById(R.id.iv_call).performClick();
            // the four-seat room's sheet has the PK tab; on it, the room search opens the list
            View pkTab = page.bottomManager.sequenceDialog.findViewById(R.id.ll_pk_manager);
            assertEquals(View.VISIBLE, pkTab.getVisibility());
            pkTab.performClick();
            assertEquals(View.VISIBLE, page.bottomManager.sequenceDialog.findViewById(R.id.search_container).getVisibility());
            page.bottomManager.sequenceDialog.findViewById(R.id.layout_pk_title_left).performClick();
            ShadowLooper.idleMainLooper();
            MultiPkListDialogFragment list = (MultiPkListDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("multipkdialog");
            assertNotNull(list);
            assertTrue(list.getDialog().isShowing());

            View sheet = list.requireView();
            ((EditText) sheet.findViewById(R.id.et_pk_search_rid)).setText("99999");
            sheet.findViewById(R.id.tv_pk_title_desc).performClick();
            waitFor(() -> "无结果".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("无结果", ShadowToast.getTextOfLatestToast());

            Thread.sleep(1100); // the search button takes one tap a second
            ((EditText) sheet.findViewById(R.id.et_pk_search_rid)).setText("20002");
            sheet.findViewById(R.id.tv_pk_title_desc).performClick();
            RecyclerView rooms = sheet.findViewById(R.id.multi_sequence_recycle);
            waitFor(() -> rooms.getVisibility() == View.VISIBLE && rooms.getAdapter().getItemCount() == 1);
            rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rooms.layout(0, 0, 1080, 1920);
            View room = rooms.getChildAt(0);
            assertEquals("主播小六", ((TextView) room.findViewById(R.id.tv_guest_name)).getText().toString());
            assertEquals("邀请团战", ((TextView) room.findViewById(R.id.bt_add_friend)).getText().toString());

            room.findViewById(R.id.bt_add_friend).performClick();
            waitFor(() -> backend.state.find("multi_pk_invites", "tuid", "10002") != null);
            Map<String, Object> invite = backend.state.find("multi_pk_invites", "tuid", "10002");
            assertEquals("10005", invite.get("uid"));

            // 主播小六, in his room 20002, accepts it on his sheet's PK tab
            Provider.writeEncpass("seed-token-10002");
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
            ActivityController<RoomControlActivity> theirs = Robolectric.buildActivity(RoomControlActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), RoomControlActivity.class).putExtra("rid", "20002").putExtra("ruid", "10002")).setup();
            invited = theirs;
            waitFor(() -> page(theirs) != null && page(theirs).bottomManager != null && page(theirs).isLoginUserInOwnRoom());
            MultiVideoFragment other = page(theirs);
            FreshTapGuard.reset();
            other.bottomView.findViewById(R.id.iv_call).performClick();
            other.bottomManager.sequenceDialog.findViewById(R.id.ll_pk_manager).performClick();
            rowButton(other.bottomManager.sequenceDialog.findViewById(R.id.multi_sequence_recycle), "接受").performClick();
            // both rooms now show their PK page, each its own side of the bar
            waitFor(() -> page.mCurVideoFragment instanceof MultiPKMakeFriendFragment && other.mCurVideoFragment instanceof MultiPKBlindDataFragment);
            assertTrue(page.mCurVideoFragment instanceof MultiPKMakeFriendFragment);
            assertTrue(other.mCurVideoFragment instanceof MultiPKBlindDataFragment);
            assertBar(page.mCurVideoFragment, "主播小六", "我方0", "0对方");
            assertBar(other.mCurVideoFragment, "阿杰", "对方0", "0我方");
            // each page holds both rooms' seats, the inviting room's on the left (its anchor on cell 0) as on the bar;
            // the invited room's six cells name its own anchor and guests 我方, the other room's 对方
            waitFor(() -> "阿杰".equals(texts(other.mCurVideoFragment, R.id.tv_guest_name).get(0)) && "主播小六".equals(names(page.mCurVideoFragment).get(2)));
            assertEquals(List.of("阿杰", "", "主播小六", "舞蹈小美", "", "", "歌手阿杰", ""), names(page.mCurVideoFragment));
            assertEquals(List.of("阿杰", "主播小六", "", "", "舞蹈小美", "歌手阿杰"), texts(other.mCurVideoFragment, R.id.tv_guest_name));
            assertEquals(List.of("对方主持", "我方主持", "对方1号嘉宾", "对方2号嘉宾", "我方1号嘉宾", "我方2号嘉宾"),
                    texts(other.mCurVideoFragment, R.id.tv_seat_name));

            // a viewer in 20002 taps 阿杰, the other room's anchor (cell 0): his card, no gift box; then 舞蹈小美 on his room's side
            // (cell 4), and gives her 10 coins in the gift box that opens on her: his side has 10 on both pages
            // (the gift box's command goes out on every room socket open in this process: only the viewer has coins)
            ContextHolder.init(RuntimeEnvironment.getApplication());
            backend.state.user("10001").put("coin6", "1000");
            backend.state.user("10002").put("coin6", "0");
            Provider.writeEncpass("seed-token-10001");
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"coin6\":\"1000\"}", UserBean.class));
            ConfigUpdataDispatcher.updateGiftConfig();
            waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
            ActivityController<RoomControlActivity> watching = Robolectric.buildActivity(RoomControlActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), RoomControlActivity.class).putExtra("rid", "20002").putExtra("ruid", "10002")).setup();
            viewer = watching;
            waitFor(() -> page(watching) != null && page(watching).bottomManager != null
                    && page(watching).getAuthKeyBean() != null && page(watching).getAuthKeyBean().getUtype() != 0);
            waitFor(() -> page(watching).mCurVideoFragment instanceof MultiPKBlindDataFragment
                    && "阿杰".equals(texts(page(watching).mCurVideoFragment, R.id.tv_guest_name).get(0)));
            FreshTapGuard.reset();
            page(watching).mCurVideoFragment.mRecyclerView.getChildAt(0).performClick();
            waitFor(() -> page(watching).getChildFragmentManager().findFragmentByTag("10005") != null);
            assertNotNull("the other room's anchor's card opens", page(watching).getChildFragmentManager().findFragmentByTag("10005"));
            assertNull("no gift box on the other room's anchor", page(watching).bottomManager.getGiftBox());
            FreshTapGuard.reset();
            page(watching).mCurVideoFragment.mRecyclerView.getChildAt(4).performClick();
            waitFor(() -> page(watching).bottomManager.getGiftBox() != null && page(watching).bottomManager.getGiftBox().getView() != null);
            MultiGiftBoxDialog giftBox = page(watching).bottomManager.getGiftBox();
            assertNotNull("the gift box opens on 舞蹈小美's cell", giftBox);
            assertEquals("送给: 舞蹈小美", ((TextView) giftBox.getView().findViewById(R.id.tv_gift_receiver)).getText().toString());
            giftBox.setGiftPosition("2");
            waitFor(() -> giftBox.getSelectedGift() != null);
            giftBox.getView().findViewById(R.id.tv_gift_send).performClick();
            waitFor(() -> "10我方".contentEquals(other.mCurVideoFragment.pkProgress.rightLabel.getText())
                    && "10对方".contentEquals(page.mCurVideoFragment.pkProgress.rightLabel.getText()));
            assertBar(page.mCurVideoFragment, "主播小六", "我方0", "10对方");
            assertBar(other.mCurVideoFragment, "阿杰", "对方0", "10我方");
            assertEquals("10", backend.state.find("multi_rooms", "rid", "20002").get("teamPkIntegral"));
            viewer.pause().stop().destroy();
            viewer = null;
            Provider.writeEncpass("seed-token-10002");
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));

            // he ends it (关闭PK on his sheet, opened again): both rooms are back on their own pages
            other.bottomManager.sequenceDialog.dismiss();
            Thread.sleep(1100); // the PK rows take one tap a second
            FreshTapGuard.reset();
            other.bottomView.findViewById(R.id.iv_call).performClick();
            rowButton(other.bottomManager.sequenceDialog.findViewById(R.id.multi_sequence_recycle), "关闭PK").performClick();
            ((GroupAskDialog) ShadowDialog.getLatestDialog()).mRightButton.performClick();
            waitFor(() -> page.mCurVideoFragment instanceof MultiMakeFriendFragment && other.mCurVideoFragment instanceof MultiBlindDataFragment);
            assertTrue(page.mCurVideoFragment instanceof MultiMakeFriendFragment);
            assertTrue(other.mCurVideoFragment instanceof MultiBlindDataFragment);
            assertNull(backend.state.find("multi_rooms", "rid", "20005").get("teamPk"));
        } finally {
            if (viewer != null) {
                viewer.pause().stop().destroy();
            }
            if (invited != null) {
                invited.pause().stop().destroy();
            }
            controller.pause().stop().destroy();
            synchronized (backend.state) {
                backend.state.table("multi_pk_invites").clear();
                backend.state.user("10001").put("coin6", coin6);
                backend.state.user("10002").put("coin6", anchorCoin6);
                backend.state.user("10003").put("wealth", wealth);
                backend.state.table("room_gift_records").removeIf(r -> "10003".equals(r.get("tuid")) && "10001".equals(r.get("uid")));
                backend.state.table("sessions").remove(backend.state.find("sessions", "encpass", "pk-token-10005"));
                for (String rid : new String[]{"20002", "20005"}) {
                    backend.state.find("multi_rooms", "rid", rid).remove("teamPk");
                    backend.state.find("multi_rooms", "rid", rid).remove("teamPkLeft");
                    backend.state.find("multi_rooms", "rid", rid).remove("teamPkIntegral");
                }
            }
        }
    }

    /** the PK page's bar: the other anchor's name and both sides' points, ours named 我方 */
    private static void assertBar(BaseVideoLoveFragment pk, String name, String left, String right) {
        assertEquals(name, pk.nameText.getText().toString());
        assertEquals(left, pk.pkProgress.leftLabel.getText().toString());
        assertEquals(right, pk.pkProgress.rightLabel.getText().toString());
    }

    /** the names on the eight-cell PK page's cells in order, "" on an empty cell */
    private static List<String> names(BaseVideoLoveFragment pk) {
        return texts(pk, R.id.tv_user_name);
    }

    /** the text of view id on the PK page's cells in order, "" where it is hidden */
    private static List<String> texts(BaseVideoLoveFragment pk, int id) {
        RecyclerView cells = pk.mRecyclerView;
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView text = cells.getChildAt(i).findViewById(id);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    /** the PK row button of the list that reads text, once the list shows it */
    private static View rowButton(RecyclerView rows, String text) throws InterruptedException {
        View[] button = new View[1];
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView row = rows.getChildAt(i).findViewById(R.id.bt_add_friend);
                button[0] = row != null && text.contentEquals(row.getText()) ? row : button[0];
            }
            return button[0] != null;
        });
        assertNotNull(text, button[0]);
        return button[0];
    }

    private static MultiVideoFragment page(ActivityController<RoomControlActivity> controller) {
        return (MultiVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content);
    }

    /**
     * In 20002's team PK with 20005, 阿杰 enters his invited room with 六间房用户 on its guest seat: his room is on the
     * right of the eight cells, he its host, so his seated users (cells 2, 3) have the more-icon; 20002's (0, 1, 4) and
     * the empty cells not.
     */
    @Test
    public void theInvitedAnchorHasTheMoreIconOnHisSide() throws Exception {
        Map<String, Object> theirs = backend.state.find("multi_rooms", "rid", "20005");
        synchronized (backend.state) {
            backend.state.insert("sessions", "encpass", "pk-token-10005", "uid", "10005");
            theirs.put("guest", Map.of("uid", "10001"));
            for (String[] pk : new String[][]{{"20002", "20005"}, {"20005", "20002"}}) {
                backend.state.find("multi_rooms", "rid", pk[0]).put("teamPk", pk[1]);
                backend.state.find("multi_rooms", "rid", pk[0]).put("teamPkLeft", "20002");
            }
        }
        Provider.writeEncpass("pk-token-10005");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10005\",\"rid\":\"20005\"}", UserBean.class));
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), RoomControlActivity.class).putExtra("rid", "20005").putExtra("ruid", "10005")).setup();
        try {
            waitFor(() -> page(controller) != null && page(controller).mCurVideoFragment instanceof MultiPKMakeFriendFragment
                    && names(page(controller).mCurVideoFragment).subList(0, 5).equals(List.of("主播小六", "舞蹈小美", "阿杰", "六间房用户", "歌手阿杰")));
            RecyclerView cells = page(controller).mCurVideoFragment.mRecyclerView;
            List<Integer> more = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                more.add(cells.getChildAt(i).findViewById(R.id.iv_mic_more).getVisibility());
            }
            assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE), more);
        } finally {
            controller.pause().stop().destroy();
            synchronized (backend.state) {
                theirs.remove("guest");
                backend.state.table("sessions").remove(backend.state.find("sessions", "encpass", "pk-token-10005"));
                for (String rid : new String[]{"20002", "20005"}) {
                    backend.state.find("multi_rooms", "rid", rid).remove("teamPk");
                    backend.state.find("multi_rooms", "rid", rid).remove("teamPkLeft");
                }
            }
        }
    }
}
