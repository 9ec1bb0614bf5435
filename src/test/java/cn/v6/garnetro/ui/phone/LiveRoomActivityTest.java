/*
 * Checks the anchor's live room under Robolectric with two tests. The first follows IntentUtils
 * into LiveRoomActivity, then watches the backend's live_streams table for the anchor's stream
 * while connected and for its removal after destroy. The second opens the tool panel, taps the
 * mute item, and checks both the push handler's mute flag and the colour of the item's icon. The
 * stream helper reads the table under the backend state's lock. The tool helpers lay out the
 * panel's list at a fixed size so its rows exist as child views to search.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.publish.V6PublishConnectState;
import cn.v6.garnetro.publish.V6PublishGlView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.renbetix.config.AppConfigInfo;

import java.util.Map;

import stubserver.Backend;

/**
 * Going live: the logged-in anchor is sent to the live room of their own room, which starts the
 * camera preview (stopped when paused) and pushes the anchor's stream, at the upload address the
 * RIO gives, to the RTMP server, until the room closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, so the backend is up before any test opens a room.
        Backend.start();
    }

    @Test
    public void goingLiveStartsThePreviewAndPublishes() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // the app's start loads its config, with the RIO address, from the backend
        waitFor(() -> AppConfigInfo.INSTANCE.getConfigFileBean() != null);
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        // User 10001 with room 20001 is the logged-in anchor, and the room opened below must carry
        // these values as ruid and rid.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // A plain Activity is enough to call gotoLiveRoomWithTip from, and its recorded start is
        // the live room's intent.
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoLiveRoomWithTip(hall);
        Intent intent = shadowOf(hall).getNextStartedActivity();

        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity room = controller.get();
        assertEquals("20001", room.rid);
        assertEquals("10001", room.ruid);
        // The content view's first child is the publish layout, and that layout's first child is
        // the GL preview.
        ViewGroup publishLayout = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        V6PublishGlView preview = (V6PublishGlView) publishLayout.getChildAt(0);
        assertTrue(preview.isPreviewing());

        // Waits for both the stream row and the Connected state, since either may come first.
        waitFor(() -> stream(backend) != null
                && room.publishViewHandle.getPublishConnectState() == V6PublishConnectState.Connected);
        Map<String, Object> stream = stream(backend);
        assertNotNull(stream);
        assertEquals("10001", stream.get("uid"));
        assertEquals("liverecord", stream.get("mode"));
        assertEquals(V6PublishConnectState.Connected, room.publishViewHandle.getPublishConnectState());

        // Pausing alone must stop the preview, before stop and destroy run.
        controller.pause();
        assertFalse(preview.isPreviewing());
        controller.stop().destroy();
        // After destroy the stream row must leave the backend's table; stream returns null once it
        // is gone.
        waitFor(() -> stream(backend) == null);
        assertNull(stream(backend));
    }

    private static Map<String, Object> stream(Backend backend) {
        // Searches live_streams for name 10001 while holding backend.state's lock; the result is
        // null when no such row exists.
        synchronized (backend.state) {
            return backend.state.find("live_streams", "name", "10001");
        }
    }

    /**
     * The anchor's tools button opens the tool panel; muting there mutes the push and shows the
     * mute item as on, and the panel opened again starts from that state.
     */
    @Test
    public void muteFromTheToolPanelMutesThePush() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Built without an intent, because only the tool panel is exercised here.
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        room.findViewById(R.id.iv_live_tools).performClick();
        // Idles the main looper so the panel's dialog fragment is attached before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tools = toolList(room);
        View mute = toolItem(tools, "静音");
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.publishViewHandle.getPublishStreamRecordHandler().isMute());
        // The mute item is looked up again after the tap, because the list may have rebound its
        // rows.
        Bitmap checked = ((BitmapDrawable) ((ImageView) toolItem(tools, "静音").findViewById(R.id.iv_tool_icon)).getDrawable()).getBitmap();
        // The pixel at the centre of the icon's bitmap must equal the expected colour value for
        // the mute-on state.
        assertEquals(0xFFFF4D6A, checked.getPixel(checked.getWidth() / 2, checked.getHeight() / 2));
    }

    private static RecyclerView toolList(LiveRoomActivity room) {
        // The panel is found through the tag it is shown under in the support fragment manager.
        DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("PublishHoldAllDialogFragment");
        RecyclerView tools = panel.requireDialog().findViewById(R.id.rl_publish_tool);
        // Measured exactly at 1000 by 2000 pixels and laid out so the RecyclerView binds its rows
        // as child views that toolItem can search.
        tools.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1000, 2000);
        return tools;
    }

    private static View toolItem(RecyclerView tools, String text) {
        // Searches only the bound children by their tv_tool_text label; when none matches, the
        // test fails with the tool's name.
        for (int i = 0; i < tools.getChildCount(); i++) {
            View item = tools.getChildAt(i);
            if (text.contentEquals(((TextView) item.findViewById(R.id.tv_tool_text)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no tool " + text);
    }
}
