/*
 * Checks the room entrance effects end to end against the stub backend and its chat server. The
 * first test opens a room through RoomActivityTest's helper, with a shop order for both users. It
 * then finds the page fragment and its effects layer. It checks that the user's own entrance bar
 * appears and is gone after EntranceOverlay.SHOW_TIME. It also checks that a second user's bar
 * sits at the page view model's offset. The second test attaches an EntranceHandle from ARouter to
 * a bare container in a BaseRoomActivity and listens for WelcomeBeans on the bus. It checks that
 * an entrance without a shop order has sf "0" and adds no view. Users join the room through raw
 * ChatSocketService connections. Each wait polls the main looper, because socket traffic arrives
 * on other threads.
 */
package cn.v6.garnetro.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;
import com.v6.room.api.EntranceHandle;
import com.v6.room.api.EntranceHandleProvider;
import com.v6.room.bean.EntranceParams;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.effects.MultiVideoEffectsFragment;
import stubserver.Backend;

/**
 * Room entrance effects: in the room the hall opens, the page's effects layer shows the server's welcome
 * (typeID 123) as an entrance bar, at the page's offset above the bottom, for a special entrance (sf "1", a user who
 * bought something in the shop), the user's own as others'; the handle from its provider shows no other entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceHandleImpTest {

    /**
     * Set by enterRoomWithEffects and stopped at the end of the test that called it.
     */
    private ChatMsgSocket viewerSocket;

    @Test
    public void specialEntrancesShowInTheRoomAboveTheBottom() throws Exception {
        Backend backend = Backend.start();
        // One order each for users 10001 and 10002, so both entrances in this test count as
        // special.
        backend.state.insert("shop_orders", "uid", "10001", "prop", "7104", "days", "30");
        backend.state.insert("shop_orders", "uid", "10002", "prop", "7104", "days", "30");
        // Opens a RoomActivity through RoomActivityTest's helper with these two ids; the finally
        // block below always tears it down.
        ActivityController<RoomActivity> room = RoomActivityTest.openRoom("10001", "20001");
        try {
            // The lambda yields null until the FullScreenRoomFragment has been added, so the value
            // await hands back is the live page.
            FullScreenRoomFragment page = MeTestSupport.await(() -> (FullScreenRoomFragment) room.get().getSupportFragmentManager()
                    .getFragments().stream().filter(fragment -> fragment instanceof FullScreenRoomFragment).findFirst().orElse(null));
            // A fragment is skipped until its view exists, because the layer is that view and bars
            // are added to it as children.
            ViewGroup layer = MeTestSupport.await(() -> page.getChildFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof MultiVideoEffectsFragment && fragment.getView() != null)
                    .map(fragment -> (ViewGroup) fragment.getView()).findFirst().orElse(null));
            // the user's own entrance, as he comes in with something bought in the shop
            waitFor(() -> layer.getChildCount() == 1);
            assertEquals("六间房用户 进入房间", ((TextView) layer.getChildAt(0)).getText().toString());
            // Moves the looper clock on by exactly SHOW_TIME milliseconds, so the bar's timed
            // removal runs and the layer is empty again.
            ShadowLooper.idleMainLooper(EntranceOverlay.SHOW_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(0, layer.getChildCount());

            // User 10002 joins over a second socket, and his shop order makes his entrance special
            // too.
            ChatSocketService anchor = enter(backend, "10002");
            waitFor(() -> layer.getChildCount() == 1);
            TextView bar = (TextView) layer.getChildAt(0);
            assertEquals("主播小六 进入房间", bar.getText().toString());
            // The page's view model holds the offset, and the bar must sit that far above the
            // bottom as its bottom margin.
            int offset = new ViewModelProvider(page).get(EffectsCommunicationViewModel.class).getSetOffset().getValue();
            assertEquals(offset, ((FrameLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
            anchor.stop();
        } finally {
            // Runs even when an assert fails. Only 10001's order is removed here; the other test
            // removes 10002's before it relies on an ordinary entrance.
            room.pause().stop().destroy();
            backend.state.table("shop_orders").removeIf(order -> "10001".equals(order.get("uid")));
        }
    }

    @Test
    public void anOrdinaryEntranceShowsNothing() throws Exception {
        Backend backend = Backend.start();
        // Clears any order 10002 still has from the first test, so his entrance here is ordinary.
        backend.state.table("shop_orders").removeIf(order -> "10002".equals(order.get("uid")));
        FrameLayout container = enterRoomWithEffects(backend);
        List<WelcomeBean> welcomes = new CopyOnWriteArrayList<>();
        // Captures every WelcomeBean posted on the bus, so the test can read the entrance's sf
        // even though nothing is drawn.
        Disposable d = V6RxBus.INSTANCE.toObservable("test", WelcomeBean.class).subscribe(welcomes::add);

        ChatSocketService anchor = enter(backend, "10002");
        // The welcome for room 20002 shows that the entrance has been processed. The extra looper
        // pass after it runs any view work the handle posted before the container is checked.
        waitFor(() -> welcomes.stream().anyMatch(w -> "20002".equals(w.getRid())));
        ShadowLooper.idleMainLooper();
        // sf "0" marks an ordinary entrance, and for it the container must stay empty.
        assertEquals("0", welcomes.stream().filter(w -> "20002".equals(w.getRid())).findFirst().get().getSf());
        assertEquals(0, container.getChildCount());
        d.dispose();
        anchor.stop();
        viewerSocket.stopChatService();
    }

    /** the viewer 10001 in room 20002, its chat socket up, with the entrance effect attached */
    private FrameLayout enterRoomWithEffects(Backend backend) throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        EntranceHandle handle = ARouter.getInstance().navigation(EntranceHandleProvider.class).createEntranceHandle();
        handle.setOffset(100);
        handle.setExtraOffset(20);
        handle.attach(new EntranceParams(container, activity, activity, Collections.emptyList()));
        // Stored on the activity and in the field, so the test can stop it when done.
        activity.mChatMsgSocket = viewerSocket = new ChatMsgSocket(null, "10001", "20002");
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);
        return container;
    }

    /**
     * Connects a raw chat socket for the given uid, with the token seed-token- plus uid, to room
     * 20002, and ignores what it receives. It returns the socket once the chat server's member
     * count has risen by one; the caller stops it.
     */
    private static ChatSocketService enter(Backend backend, String uid) throws Exception {
        ChatSocketService socket = new ChatSocketService(uid, "seed-token-" + uid, "20002", "user" + uid, new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        // Counting before the start lets the wait work whatever number of members the room already
        // has.
        int before = backend.chat.inRoom("20002").size();
        socket.start();
        waitFor(() -> backend.chat.inRoom("20002").size() == before + 1);
        return socket;
    }

    /**
     * holds may throw, so lambdas that call code throwing checked exceptions can be passed as they
     * are.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 rounds of main looper plus a 10 ms sleep, then asserts the condition,
     * failing the test if it never held.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
