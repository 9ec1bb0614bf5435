/*
 * Opens the program list dialog over a BaseRoomActivity for room 20002, with the room marked as
 * official type "1". Checks that the stub backend's three programs fill its RecyclerView. Checks
 * that the first row's follow button records a follow on the server and then reads "已关注". The room
 * info and anchor uid go into the activity-scoped RoomBusinessViewModel before the dialog is
 * shown. The follow of 10003 by 10001 is removed at the start and at the end, so the test begins
 * and leaves with no such row.
 */
package cn.v6.program.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.program.R;
import stubserver.Backend;

/**
 * The official channel's program list (the room's program list): the channel's programs from the
 * server by their start, and following a program's anchor from his row.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramListDialogFragmentTest {

    @Test
    public void listsTheChannelsProgramsAndFollowsAnAnchorFromHisRow() throws Exception {
        Backend backend = Backend.start();
        // Dropping any follow of 10003 by 10001 makes the button start unfollowed, so the later
        // wait can only pass on a follow that this click makes.
        backend.state.table("follows").removeIf(f -> "10001".equals(String.valueOf(f.get("uid"))) && "10003".equals(String.valueOf(f.get("tuid"))));
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<BaseRoomActivity> controller = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup();
        BaseRoomActivity activity = controller.get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        wrapRoomInfo.setOfficialRoomType("1");
        RoomBusinessViewModel business = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        business.setAnchorUid("10002");
        business.getWrapRoomInfo().setValue(wrapRoomInfo);

        ProgramListDialogFragment dialog = ProgramListDialogFragment.Companion.newInstance(false);
        dialog.show(activity.getSupportFragmentManager(), "program");
        // Runs the show transaction now, so the binding exists before it is read below.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = dialog.getBinding().rvProgramList;
        // The adapter is filled only after the program request returns; waitFor keeps idling the
        // main looper until it holds three items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring with unspecified specs (0) and then laying out in a fixed 1080x1920 box makes
        // the RecyclerView create its rows; without this, getChildAt(0) has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("20002", dialog.getBinding().tvProgramRoomNumber.getText().toString());
        assertEquals("舞蹈小美", ((TextView) list.getChildAt(0).findViewById(R.id.tv_anchor_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        waitFor(() -> backend.state.findAll("follows", "uid", "10001").stream().anyMatch(f -> "10003".equals(String.valueOf(f.get("tuid")))));
        // A fresh layout lets the first row be rebound after the follow state changes, so the wait
        // below can see its new text.
        list.layout(0, 0, 1080, 1920);
        waitFor(() -> "已关注".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_follow)).getText()));
        // Removes the follow again so that later tests see the same follows table as before.
        backend.state.table("follows").removeIf(f -> "10001".equals(String.valueOf(f.get("uid"))) && "10003".equals(String.valueOf(f.get("tuid"))));
        // the dialog listens to app-wide login events: it leaves with its activity
        controller.pause().stop().destroy();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Polls up to 500 rounds, draining the main looper and sleeping 10 ms in each, so a condition
     * has about five seconds to become true; the final assertTrue fails the test if it never does.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
