/*
 * Plays a gift through the whole room path and checks both the drawing and the teardown. The test
 * gives viewer 10001 1000 coins, logs him in locally, loads the gift configuration and builds a
 * BaseRoomActivity with a RoomFragment. It then connects a chat socket and sends three of gift 2.
 * It waits until the DrawingSurfaceView shadow has drawn the sender's alias and checks the coin
 * balance on the server. After restoring the data it destroys the activity. It then checks that
 * every AnimRender thread has ended and that no canvas was drawn after the room fragment's
 * children were destroyed.
 */
package cn.v6.giftanim.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.surfaceanim.AnimViewControlTest;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.RoomFragment;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * A gift sent in the room comes back on the room's chat socket (GiftBeanManager) and plays on the
 * room page's gift layer, showing who sent it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnimViewControlTest.DrawingSurfaceView.class)
public class GiftLayerTest {

    @Test
    public void aGiftSentInTheRoomPlaysOnTheGiftLayer() throws InterruptedException {
        Backend backend = Backend.start();
        Map<String, Object> viewer = backend.state.user("10001");
        // The original balance is kept so it can be put back once the gift has been checked.
        Object coin6 = viewer.get("coin6");
        viewer.put("coin6", "1000");
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        ConfigUpdataDispatcher.updateGiftConfig();
        // The gift configuration loads asynchronously, and gift 2 must be known before the send
        // below.
        waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<BaseRoomActivity> controller = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup();
        BaseRoomActivity activity = controller.get();
        // The view model is scoped to the activity and gets the anchor before the room fragment is
        // added.
        RoomBusinessViewModel business = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        business.setAnchorRid("20002");
        business.setAnchorUid("10002");
        RoomFragment room = new RoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        // Assumes the room fragment's first child is the full-screen page; the cast fails
        // otherwise.
        FullScreenRoomFragment page = (FullScreenRoomFragment) room.getChildFragmentManager().getFragments().get(0);
        page.initGiftLayerView();
        activity.mChatMsgSocket = new ChatMsgSocket(new ChatSocketCallBackImpl(), "10001", "20002");
        // Sending is only meaningful once the backend's chat server lists 10001 as present in room
        // 20002.
        waitFor(() -> backend.chat.inRoom("20002").stream().anyMatch(s -> "10001".equals(s.uid)));

        activity.sendGift("10002", "20002", "2", 3, 0, "");
        String from = String.valueOf(viewer.get("alias"));
        waitFor(() -> AnimViewControlTest.DrawingSurfaceView.texts.contains(from));
        assertTrue(AnimViewControlTest.DrawingSurfaceView.texts.contains(from));
        // 1000 minus 970 leaves 30 for three of gift 2, so 10 coins each.
        assertEquals("970", viewer.get("coin6"));

        // Cleanup comes before teardown so the socket is stopped and the balance restored while
        // the activity still exists.
        backend.state.table("room_gift_records").removeIf(r -> "10001".equals(r.get("uid")));
        viewer.put("coin6", coin6);
        activity.mChatMsgSocket.stopChatService();
        activity.mChatMsgSocket = null;
        // once the room page is closed, its gift layer draws nothing more and its render thread ends
        int[] canvasesAtClose = new int[1];
        // With the recursive flag false, only direct children of the room fragment report their
        // destruction.
        room.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                canvasesAtClose[0] = AnimViewControlTest.DrawingSurfaceView.canvases.get();
            }
        }, false);
        controller.pause().stop().destroy();
        // If no AnimRender thread exists, the loop checks nothing; each one found gets up to five
        // seconds to finish.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AnimRender".equals(thread.getName())) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
        assertEquals(canvasesAtClose[0], AnimViewControlTest.DrawingSurfaceView.canvases.get());
    }

    /**
     * Polls for up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds.
     * It returns silently on timeout, so callers that need the condition assert it afterward.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
