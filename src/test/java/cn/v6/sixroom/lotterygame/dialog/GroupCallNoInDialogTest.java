/*
 * Walks the group-call prompt through GroupCallViewModel and GroupCallNoInDialog. The view model
 * loads anchor 10002's groups. A message posted on TcpPipeBus then sets its no-in-group result.
 * The dialog shows that message and the group. Its right button sends an application, which the
 * stub backend stores in group_applies.
 */
package cn.v6.sixroom.lotterygame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.sixroom.lotterygame.viewmodel.GroupCallViewModel;
import stubserver.Backend;

/**
 * Group call: a viewer outside the anchor's group gets the socket prompt, the room opens the dialog
 * as FullScreenRoomFragment does, and "申请加入" reaches the server as an application.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCallNoInDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void promptShowsTheGroupAndApplicationReachesTheServer() {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GroupCallViewModel viewModel = new ViewModelProvider(activity).get(GroupCallViewModel.class);
        // Registers the no-in-group receiver before anything is posted on TcpPipeBus below.
        viewModel.registerReceiveNoInGroup();
        viewModel.getNetGroupList(activity, "10002");
        // Gives the group list at most 100 rounds of about 20 ms each to arrive; the first group
        // is expected to have isIn "0".
        for (int i = 0; i < 100 && viewModel.getGroupList().getValue() == null; i++) {
            idle();
        }
        assertEquals("0", viewModel.getGroupList().getValue().get(0).isIn);

        // the chat socket hands the message's content to TcpPipeBus (ChatReceiverManager)
        TcpPipeBus.getInstance().postMsg(GroupCallViewModel.TYPEID_GROUP_CALL_NO_PERMISSION,
                "{\"content\":{\"gid\":\"30001\",\"msg\":\"主播发起了群呼，加入粉丝群才能参与\"}}");
        // Runs the main-looper work queued by the post before the result is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(viewModel.getGroupNoInResult().getValue());

        GroupCallNoInDialog dialog = new GroupCallNoInDialog(activity, activity, activity);
        dialog.show();
        assertEquals("主播发起了群呼，加入粉丝群才能参与", dialog.groupContentText.getText().toString());
        assertEquals("群[小六的粉丝群]  详细资料>", dialog.groupAliasText.getText().toString());

        dialog.rightButton.performClick();
        // The dialog closes once the application is handled, so the loop idles until it is no
        // longer showing, for up to about two seconds.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state.findAll("group_applies", "uid", "10001").size() == 1);
    }

    /**
     * Sleeps before each drain so that background request threads can post their results to the
     * main looper first. An interrupt is rethrown as an AssertionError because the callers declare
     * no checked exception.
     */
    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
