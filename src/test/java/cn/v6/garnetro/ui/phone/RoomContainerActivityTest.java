package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.sixroom.roomdress.view.DressVapView;
import cn.v6.program.dialogfragment.ProgramListDialogFragment;
import stubserver.Backend;
import stubserver.SocketServer;

/**
 * The room host: opened for a room with the extras the room intent carries (rid, ruid), it loads the
 * room's info from the server and shows the video layer under the room page with the anchor's name;
 * the page's PK layer shows a gift war of the room's anchor; a room with a dress plays it; an official room
 * shows its program's remaining time.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomContainerActivityTest {

    @Test
    public void theRoomPageShowsTheAnchor() {
        Backend.start();
        ActivityController<RoomContainerActivity> controller = openRoom();
        RoomContainerActivity room = controller.get();

        View content = room.findViewById(R.id.room_content);
        waitFor(() -> text(content, "主播小六") != null);
        assertNotNull(text(content, "主播小六"));
        assertTrue(((ViewGroup) room.findViewById(R.id.room_video_layer)).getChildCount() > 0);
        // the room's chat socket, its static state and the page's app-wide events leave with the activity
        controller.pause().stop().destroy();
    }

    @Test
    public void aGiftWarOfTheRoomsAnchorShowsItsBar() {
        Backend backend = Backend.start();
        ActivityController<RoomContainerActivity> controller = openRoom();
        RoomContainerActivity room = controller.get();
        waitFor(() -> text(room.findViewById(R.id.room_content), "主播小六") != null
                && backend.chat.inRoom("20002").stream().anyMatch(s -> "10001".equals(s.uid)));

        // the room's anchor starts a gift war: the page's PK layer shows both sides
        backend.chat.toRoom("20002", SocketServer.message(1527, giftWar()));
        View pk = room.findViewById(R.id.pk_layout);
        waitFor(() -> text(pk, "礼物大战进行中") != null);
        assertNotNull(text(pk, "主播小六"));
        assertNotNull(text(pk, "对手"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRoomWithADressPlaysIt() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        backend.state.insert("files", "path", "/dress/9e10.mp4", "bytes", "dress".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> roomRow = backend.state.find("rooms", "rid", "20002");
        roomRow.put("dressMd5", "9e10");
        roomRow.put("dressUrl", backend.url() + "/dress/9e10.mp4");
        ShadowMediaMetadataRetriever.addMetadata(FileStoragePathConfig.getDressVapPath() + "/9e10.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ActivityController<RoomContainerActivity> controller = openRoom();

        waitFor(() -> {
            DressVapView dress = controller.get().findViewById(R.id.dress_vap_view);
            return dress != null && dress.isPlaying();
        });
        DressVapView dress = controller.get().findViewById(R.id.dress_vap_view);
        assertTrue(dress.isShown() && dress.isPlaying());
        assertTrue(new File(FileStoragePathConfig.getDressVapPath(), "9e10.mp4").exists());
        controller.pause().stop().destroy();
        roomRow.remove("dressMd5");
        roomRow.remove("dressUrl");
    }

    @Test
    public void theProgramButtonOfAnOfficialRoomOpensTheChannelsPrograms() {
        Backend backend = Backend.start();
        Map<String, Object> official = backend.state.find("rooms", "rid", "20002");
        official.put("officialRoomType", "1");
        try {
            ActivityController<RoomContainerActivity> controller = openRoom();
            RoomContainerActivity room = controller.get();
            waitFor(() -> room.findViewById(R.id.tv_title_program) != null && room.findViewById(R.id.tv_title_program).isShown());
            View program = room.findViewById(R.id.tv_title_program);

            // the page's program handle (ARouter) opens the channel's programs from the server
            program.performClick();
            waitFor(() -> programs(room.getSupportFragmentManager()) == 3);
            assertEquals(3, programs(room.getSupportFragmentManager()));
            controller.pause().stop().destroy();
        } finally {
            official.remove("officialRoomType");
        }
    }

    /** the programs that the program list shows, found among the page's fragments */
    private static int programs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ProgramListDialogFragment && fragment.getView() != null) {
                RecyclerView.Adapter<?> adapter = ((ProgramListDialogFragment) fragment).getBinding().rvProgramList.getAdapter();
                return adapter == null ? 0 : adapter.getItemCount();
            }
            int found = fragment.isAdded() ? programs(fragment.getChildFragmentManager()) : -1;
            if (found >= 0) {
                return found;
            }
        }
        return -1;
    }

    @Test
    public void anOfficialRoomCountsDownItsProgramsRemainingTime() throws Exception {
        Backend backend = Backend.start();
        Map<String, Object> stored = backend.state.find("rooms", "rid", "20002");
        // a show room (tplType "2") of official channel 1
        stored.put("tplType", "2");
        stored.put("officialRoomType", "1");
        stored.put("showRemainTime", "1");
        ActivityController<RoomContainerActivity> controller = openRoom();
        try {
            // looked for from the window: the room's page, and its remain-time view, come with the room's info
            View remain = controller.get().getWindow().getDecorView();
            waitFor(() -> text(remain, "节目剩余") != null);
            // the room's program list asks for the same programs: its answer counts again from the clock
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // channel 1's programs (program.json) each last eight hours from 00:00, 08:00 and 16:00
            Calendar calendar = Calendar.getInstance();
            int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            int shown = remainingSeconds(remain);
            assertTrue(Math.abs((now / (8 * 3600) + 1) * 8 * 3600 - now - shown) <= 5);

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(shown - 1, remainingSeconds(remain));
        } finally {
            // the room's chat socket leaves with the page, also when a step above failed
            controller.pause().stop().destroy();
            stored.put("tplType", "0");
            stored.remove("officialRoomType");
            stored.remove("showRemainTime");
        }
    }

    private static int remainingSeconds(View remain) {
        String[] time = text(remain, "节目剩余").getText().toString().replace("节目剩余 ", "").split(":");
        return Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
    }

    private static Map<String, Object> giftWar() {
        Map<String, Object> user = new HashMap<>();
        user.put("uid", "10002");
        user.put("alias", "主播小六");
        user.put("nums", "30");
        Map<String, Object> rival = new HashMap<>();
        rival.put("uid", "10009");
        rival.put("alias", "对手");
        rival.put("nums", "10");
        Map<String, Object> pk = new HashMap<>();
        pk.put("uid", "10002");
        pk.put("tuid", "10009");
        pk.put("state", "1");
        pk.put("userInfo", user);
        pk.put("tuserInfo", rival);
        return pk;
    }

    /** opened as IntentUtils.buildRoomIntent opens a room */
    private static ActivityController<RoomContainerActivity> openRoom() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomContainerActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        return Robolectric.buildActivity(RoomContainerActivity.class, intent).setup();
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** up to half a minute: a loaded machine answers the room's first requests late */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
