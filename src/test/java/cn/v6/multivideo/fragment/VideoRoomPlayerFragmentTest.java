/*
 * Runs VideoRoomPlayerFragment inside a test-only RoomPage fragment against a stub backend that is
 * started once for the class. Each test calls open, which logs in a fixed viewer, builds a
 * BaseFragmentActivity, commits RoomPage into its content view, and then commits the player
 * fragment with the room's arguments into RoomPage's FrameLayout. The helper methods read the
 * player's progress through the child fragment managers and through the WatchRoomViewModel scoped
 * to RoomPage. The tests poll for each result with LoginActivityTest.waitFor. The activity that
 * open builds is torn down after every test.
 */
package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.avsolution.common.PlayStateListener.PlayState;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.ui.fragment.IjkPlayerFragmentV2;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.bean.WatchRoomInfo;
import cn.v6.multivideo.viewmodel.WatchRoomViewModel;
import stubserver.Backend;

/**
 * Watching a room's video: the room page puts the player page up for the room; it asks the
 * server for the room's type and stream address and plays the stream there; the anchor going off (socket
 * message 105) stops it, and a room that is gone ends the play; a digital-human room shows the digital human on the video seat instead of a stream.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomPlayerFragmentTest {

    /**
     * Static, so all tests in the class share one backend; the digital-human test adds a row to
     * its state and removes it afterwards.
     */
    private static Backend backend;
    /**
     * Assigned by open and used by leave, so every test has to call open before it ends.
     */
    private ActivityController<BaseFragmentActivity> controller;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void playsTheRoomsStream() throws Exception {
        // The room and anchor ids must exist in the backend's seed rooms; the test then expects
        // the stream address that the server returns for that room.
        RoomPage page = open("20002", "10002");
        // Waits until the Ijk player fragment exists, has a view and has been given a path.
        LoginActivityTest.waitFor(() -> playedAddress(page) != null);
        assertEquals("rtmp://127.0.0.1/live/v10002-live", playedAddress(page));
        // The room-type check that the player page requested must report video type "0", an
        // ordinary stream room.
        assertEquals("0", page.watchRoom().getCheckRoomType().getValue().getVideoType());
    }

    @Test
    public void theAnchorEndingTheLiveStopsThePlayer() throws Exception {
        RoomPage page = open("20002", "10002");
        // Waits for actual playback, not just a path, so the 105 message below reaches a player
        // that is running.
        LoginActivityTest.waitFor(() -> playedAddress(page) != null && player(page).isPlaying());
        assertTrue(player(page).isPlaying());

        // the room's socket layer hands on that the anchor went off (105, content "0")
        TcpPipeBus.getInstance().postMsg(105, "{\"typeID\":105,\"content\":\"0\"}");
        // The message has to travel from the bus through the player page into the view model
        // before the play state becomes PLAYEND.
        LoginActivityTest.waitFor(() -> page.watchRoom().getPlayState().getValue() == PlayState.PLAYEND);
        assertEquals(PlayState.PLAYEND, page.watchRoom().getPlayState().getValue());
        assertFalse(player(page).isPlaying());
    }

    @Test
    public void aRoomThatIsGoneEndsThePlay() throws Exception {
        // Ids that the backend is expected not to know; the wait ends on any play state, so a
        // wrong state fails the assertion instead of timing out.
        RoomPage page = open("29999", "19999");
        LoginActivityTest.waitFor(() -> page.watchRoom().getPlayState().getValue() != null);
        assertEquals(PlayState.PLAYEND, page.watchRoom().getPlayState().getValue());
    }

    @Test
    public void aDigitalHumanRoomShowsItsSeat() throws Exception {
        // Adds a digital-human room to the shared rooms table; the returned row map is kept so
        // that the finally block can remove exactly that row.
        Map<String, Object> room = backend.state.insert("rooms", "rid", "20088", "ruid", "10088", "tplType", "0", "live", "1",
                "flvtitle", "v10088-live", "digitalHuman", "1");
        try {
            RoomPage page = open("20088", "10088");
            // The video seat lives inside the player page's views, which hang under RoomPage's
            // view tree.
            ViewGroup video = page.getView().findViewById(cn.v6.garnetro.R.id.video_layout);
            // The seat is expected to show the anchor's uid as its first text.
            LoginActivityTest.waitFor(() -> seat(video) != null);
            assertEquals("10088", seat(video));
            assertEquals(PlayState.PLAYING, page.watchRoom().getPlayState().getValue());
        } finally {
            // Runs even when an assertion fails, holding the state's lock while the row is
            // removed.
            synchronized (backend.state) {
                backend.state.table("rooms").remove(room); // the backend is shared by the tests
            }
        }
    }

    @After
    public void leave() {
        // Walks the activity through pause, stop and destroy, so the player fragment and its
        // stream end before the next test builds a new activity.
        controller.pause().stop().destroy();
    }

    /**
     * Logs in as user 10001 with room 20001, a viewer distinct from the anchors of the rooms that
     * the tests open.
     */
    private static void login() {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
    }

    /**
     * RoomPage must be committed with commitNow before the player is added, because the
     * FrameLayout that carries ROOM_PLAYER_ID exists only once RoomPage has created its view. The
     * arguments carry the room as a WatchRoomInfo and ask for muted playback.
     */
    private RoomPage open(String rid, String uid) throws Exception {
        login();
        controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        RoomPage page = new RoomPage();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Bundle args = new Bundle();
        args.putSerializable("roomInfo", new WatchRoomInfo(rid, uid, "", "hall", "0"));
        args.putBoolean("mute", true);
        VideoRoomPlayerFragment player = new VideoRoomPlayerFragment(page);
        player.setArguments(args);
        page.getChildFragmentManager().beginTransaction().add(ROOM_PLAYER_ID, player).commitNow();
        return page;
    }

    /**
     * Finds the player page by its container id and then its child tagged "IjkPlayerFragment". It
     * returns null until that child exists and has a view, so callers can poll on it.
     */
    private static IjkPlayerFragmentV2 player(RoomPage page) {
        Fragment player = page.getChildFragmentManager().findFragmentById(ROOM_PLAYER_ID);
        Fragment ijk = player.getChildFragmentManager().findFragmentByTag("IjkPlayerFragment");
        return ijk instanceof IjkPlayerFragmentV2 && ijk.getView() != null ? (IjkPlayerFragmentV2) ijk : null;
    }

    private static String playedAddress(RoomPage page) {
        // Null while the Ijk fragment is not yet ready; otherwise the path that the player page
        // handed to it.
        return player(page) == null ? null : player(page).getVideoPath();
    }

    /**
     * Depth-first search that checks each child as a TextView before descending into it as a
     * ViewGroup. It returns the first text found in that order, or null when the tree holds no
     * TextView.
     */
    private static String seat(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
            String inner = child instanceof ViewGroup ? seat((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Fixed id given to RoomPage's FrameLayout; open adds the player under it and player looks it
     * up with the same id.
     */
    private static final int ROOM_PLAYER_ID = 0x7f0b9901;

    /** the room page that holds the player page and shares its view models with it */
    public static class RoomPage extends Fragment {
        /**
         * A bare FrameLayout with ROOM_PLAYER_ID, which serves only as the container for the
         * player page.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setId(ROOM_PLAYER_ID);
            return layout;
        }

        /**
         * ViewModelProvider hands back the same instance from RoomPage's store on every call while
         * the fragment lives, so repeated calls observe one view model.
         */
        WatchRoomViewModel watchRoom() {
            return new ViewModelProvider(this).get(WatchRoomViewModel.class);
        }
    }
}
