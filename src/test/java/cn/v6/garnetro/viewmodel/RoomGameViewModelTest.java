package cn.v6.garnetro.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.event.OpenRoomGameActivityEvent;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * A watcher gets the game that the anchor's room runs; a player who restores the game has it opened
 * by the room's socket (610) and gets its page back.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameViewModelTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void watcherGetsTheRoomsGameAndARestoredPlayerItsPage() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomGameViewModel viewModel = new ViewModelProvider(activity).get(RoomGameViewModel.class);
        AtomicReference<OpenRoomGameActivityEvent> opened = new AtomicReference<>();
        AtomicReference<String> playUrl = new AtomicReference<>();
        viewModel.getOpenRoomGameLiveData().observe(activity, opened::set);
        viewModel.getPlayUrlLiveData().observe(activity, playUrl::set);

        viewModel.getWatchUrl("10002");
        await(opened);
        assertEquals("/h5/game/sud.html?gid=1&watch=1", opened.get().getUrl());
        assertEquals("full", opened.get().getGameConfig().getTarget());
        assertFalse(opened.get().isPlayer());

        // the player is in the room (its chat socket up, as the room starts it)
        ChatMsgSocket socket = new ChatMsgSocket(null, "10001", "20002");
        long end = System.currentTimeMillis() + 20000;
        while (backend.chat.inRoom("20002").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        opened.set(null);
        viewModel.observerOpenRoomGameActivity();
        viewModel.restoreGame("20002");
        await(opened);
        socket.stopChatService();
        assertEquals("/h5/game/sud.html?gid=1", opened.get().getUrl());
        assertTrue(opened.get().isPlayer());
        assertTrue(String.valueOf(backend.state.find("room_games", "rid", "20002").get("players")).contains("10001"));
        viewModel.getPlayUrl("20002");
        await(playUrl);
        assertEquals("/h5/game/sud.html?gid=1", playUrl.get());
    }

    private static void await(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
