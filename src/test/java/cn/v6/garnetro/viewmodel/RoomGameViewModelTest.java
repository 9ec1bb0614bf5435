/*
 * Drives RoomGameViewModel and RoomControlActivity against the backend in two steps. First, logged
 * in as 10001, it asks for the watch URL of anchor 10002's game and waits for the open-room-game
 * LiveData to deliver an event, then checks its URL, its target and that the user is not a player.
 * Second, it seeds a room_games row listing 10001 as a player in voice room 20010, opens that
 * room, accepts the ask dialog and waits until the room fragment's children hold the game page
 * loaded with the play URL. Both await helpers poll for 20 seconds, idling the main looper between
 * checks.
 */
package cn.v6.garnetro.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.event.OpenRoomGameActivityEvent;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import stubserver.Backend;

/**
 * A watcher gets the game that the anchor's room runs; a player of the game that a voice room runs
 * is asked in when he enters it, and his 进入 restores the game, which the room's socket opens
 * (610) as its game page.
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
        // The user bean gives the view model the current user's id, 10001, which is also the id
        // the seeded game lists as a player.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomGameViewModel viewModel = new ViewModelProvider(activity).get(RoomGameViewModel.class);
        AtomicReference<OpenRoomGameActivityEvent> opened = new AtomicReference<>();
        // With the activity as owner, values arrive only while it is started, which setup() has
        // ensured; the observer just stores the latest event for await to see.
        viewModel.getOpenRoomGameLiveData().observe(activity, opened::set);

        // No row is inserted for 10002 here, so the watch URL, full target and non-player flag
        // checked next come from the backend's own room_games data.
        viewModel.getWatchUrl("10002");
        await(opened);
        assertEquals("/h5/game/sud.html?gid=1&watch=1", opened.get().getUrl());
        assertEquals("full", opened.get().getGameConfig().getTarget());
        assertFalse(opened.get().isPlayer());

        // a player of the game that voice room 20010 runs enters it: the room asks him in, and his
        // 进入 restores the game, which the room's socket opens (610) as its full game page
        Map<String, Object> game = backend.state.insert("room_games", "uid", "10004", "rid", "20010", "gid", "2",
                "icon", "", "title", "你画我猜", "target", "full", "watchUrl", "/h5/game/sud.html?gid=2&watch=1",
                "playUrl", "/h5/game/sud.html?gid=2", "players", new ArrayList<>(List.of("10001")));
        // Room 20010 with owner 10004 matches the inserted row's rid and uid, and its players list
        // holds 10001, so the room treats the current user as a player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20010").putExtra("ruid", "10004");
        ActivityController<RoomControlActivity> room = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        try {
            AtomicReference<AlertDialog> ask = new AtomicReference<>();
            // The supplier returns null until the latest AlertDialog is showing with exactly the
            // game-started question, so await keeps polling and an earlier or unrelated dialog is
            // never taken.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && "游戏已开始, 进入游戏吗?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                    ? ShadowAlertDialog.getLatestAlertDialog() : null, ask);
            // Clicking the positive button sends the restore; the page then has to arrive over the
            // room's socket.
            ask.get().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AtomicReference<Fragment> page = new AtomicReference<>();
            // The game page is a child fragment of the fragment tagged room_fragment, so both
            // lookups must succeed before await stops.
            await(() -> {
                Fragment radio = room.get().getSupportFragmentManager().findFragmentByTag("room_fragment");
                return radio == null ? null : radio.getChildFragmentManager().findFragmentByTag("RoomGameDialogActivity");
            }, page);
            // A player's page loads the play URL, not the watch URL that the first step checked
            // for 10002.
            assertEquals("/h5/game/sud.html?gid=2", page.get().getArguments().getString("LoadUrl"));
        } finally {
            // Runs even when an assertion fails, so the activity is torn down and the seeded game
            // does not outlive this test.
            room.pause().stop().destroy();
            backend.state.table("room_games").remove(game);
        }
    }

    /**
     * Fills the reference from the supplier until it gives a non-null value or 20 seconds pass,
     * sleeping 50 ms and idling the main looper after each try. It returns quietly on timeout,
     * leaving the reference null for the caller's get() to fail on.
     */
    private static <T> void await(Supplier<T> value, AtomicReference<T> into) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while ((into.get() == null) && System.currentTimeMillis() < end) {
            into.set(value.get());
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits for something else, such as a LiveData observer, to fill the reference; it uses the
     * same 20-second budget and quiet timeout as the supplier form.
     */
    private static void await(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
