package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.MultiVideoFragment;

import stubserver.Backend;

/**
 * The team PK list of a video-date room (jobs-rest 7): the anchor opens it from the mic-order sheet's PK tab, looks up
 * another room by its number and invites its anchor, which the server keeps; a number of no video-date room
 * finds nothing.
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
        Provider.writeEncpass("seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        try {
            waitFor(() -> page(controller) != null && page(controller).bottomManager != null && page(controller).isLoginUserInOwnRoom());
            MultiVideoFragment page = page(controller);
            page.bottomView.findViewById(R.id.iv_call).performClick();
            // the blind-date room's sheet has the PK tab; on it, the room search opens the list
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
            ((EditText) sheet.findViewById(R.id.et_pk_search_rid)).setText("20005");
            sheet.findViewById(R.id.tv_pk_title_desc).performClick();
            RecyclerView rooms = sheet.findViewById(R.id.multi_sequence_recycle);
            waitFor(() -> rooms.getVisibility() == View.VISIBLE && rooms.getAdapter().getItemCount() == 1);
            rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rooms.layout(0, 0, 1080, 1920);
            View room = rooms.getChildAt(0);
            assertEquals("阿杰", ((TextView) room.findViewById(R.id.tv_guest_name)).getText().toString());
            assertEquals("邀请团战", ((TextView) room.findViewById(R.id.bt_add_friend)).getText().toString());

            room.findViewById(R.id.bt_add_friend).performClick();
            waitFor(() -> backend.state.find("multi_pk_invites", "tuid", "10005") != null);
            Map<String, Object> invite = backend.state.find("multi_pk_invites", "tuid", "10005");
            assertEquals("10002", invite.get("uid"));
            backend.state.table("multi_pk_invites").remove(invite);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static MultiVideoFragment page(ActivityController<RoomControlActivity> controller) {
        return (MultiVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.room_content);
    }
}
