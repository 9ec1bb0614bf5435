/*
 * Runs the radio room's settings against a stub backend while the compere's own voice room is
 * open, so the room's title can be seen to change after the save. The test logs in as uid 10004
 * through a session token it inserts if absent. It opens RoomControlActivity for room 20010 and
 * polls until the room shows its title and its RadioFragment holds an auth key with utype 9. It
 * then builds RadioSettingActivity from an intent carrying a room-info bean and an auth key of its
 * own, and submits first a blank title, then a new title and intro. Finally it checks the
 * backend's room row and the room's title, and the finally block puts the row's old title and
 * intro back and tears the room down.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.RadioFragment;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioRoomInfoBean;

import stubserver.Backend;

/**
 * The radio room's settings for its compere, over his open voice room: an empty title is
 * refused with a prompt; a changed title and intro go through the room to the server, the room shows the new
 * title and the settings close.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioSettingActivityTest {

    @Test
    public void compereChangesTheTitleAndAnEmptyOneIsRefused() throws Exception {
        Backend backend = Backend.start();
        // Kept as the map itself: the later asserts read the saved values from it, and the finally
        // block writes the old ones back into it.
        Map<String, Object> room = backend.state.find("rooms", "rid", "20010");
        Object oldTitle = room.get("radioTitle");
        Object oldIntro = room.get("playIntro");
        // The check and the insert run under the state's lock, so another thread cannot add the
        // same session between them.
        synchronized (backend.state) {
            if (backend.state.find("sessions", "encpass", "vdate-token-10004") == null) {
                backend.state.insert("sessions", "encpass", "vdate-token-10004", "uid", "10004");
            }
        }
        Provider.writeEncpass("vdate-token-10004");
        // The session token and a user bean with id 10004 together stand for the logged-in
        // compere.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10004\"}", UserBean.class));
        ActivityController<RoomControlActivity> voiceRoom = Robolectric.buildActivity(RoomControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class).putExtra("rid", "20010").putExtra("ruid", "10004")).setup();
        try {
            LoginActivityTest.waitFor(() -> voiceRoom.get().findViewById(R.id.tv_radio_room_title) != null); // the room page comes with the room info
            TextView roomTitle = voiceRoom.get().findViewById(R.id.tv_radio_room_title);
            LoginActivityTest.waitFor(() -> "今晚一起唱歌".equals(roomTitle.getText().toString()));
            // Waits until the radio fragment holds an auth key with utype 9, the same value the
            // settings are given below.
            LoginActivityTest.waitFor(() -> radio(voiceRoom.get()).getAuthKeyBean() != null && radio(voiceRoom.get()).getAuthKeyBean().getUtype() == 9);

            AuthKeyBean authKey = JsonParseUtils.json2Obj("{\"utype\":9}", AuthKeyBean.class);
            authKey.analyze();
            RadioRoomInfoBean roomInfo = new RadioRoomInfoBean();
            roomInfo.setTitle("今晚一起唱歌");
            roomInfo.setPlayIntro("上麦点歌, 一人一首");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioSettingActivity.class);
            // The title field is expected to start from this bean's title, as the next assert
            // checks.
            intent.putExtra(RadioSettingActivity.RADIO_ROOM_INFO_BEAN, roomInfo);
            intent.putExtra(RadioSettingActivity.RADIO_AUTH_KEY_BEAN, authKey);
            RadioSettingActivity activity = Robolectric.buildActivity(RadioSettingActivity.class, intent).setup().get();

            EditText title = activity.findViewById(R.id.titleEt);
            assertEquals("今晚一起唱歌", title.getText().toString());
            // A blank title must be refused: a toast shows and the activity stays open.
            title.setText("  ");
            activity.findViewById(R.id.btnSubmit).performClick();
            // Runs the click's posted work before the toast is read.
            ShadowLooper.idleMainLooper();
            assertEquals("房间标题不能为空", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            title.setText("周末唱歌");
            ((EditText) activity.findViewById(R.id.contentEt)).setText("一人一首, 轮流上麦");
            activity.findViewById(R.id.btnSubmit).performClick();
            // Finishing marks a successful save; the room row is read only after it.
            LoginActivityTest.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals("周末唱歌", room.get("radioTitle"));
            assertEquals("一人一首, 轮流上麦", room.get("playIntro"));
            // The already open room picks up the new title without being reopened.
            LoginActivityTest.waitFor(() -> "周末唱歌".equals(roomTitle.getText().toString()));
            assertEquals("周末唱歌", roomTitle.getText().toString());
        } finally {
            // Runs even when an assert fails, so the shared room row goes back to its old title
            // and intro.
            room.put("radioTitle", oldTitle);
            room.put("playIntro", oldIntro);
            voiceRoom.pause().stop().destroy();
        }
    }

    /**
     * Looks the fragment up by its room_fragment tag; a missing tag gives null, and a fragment of
     * another type fails the cast.
     */
    private static RadioFragment radio(RoomControlActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("room_fragment");
        return (RadioFragment) fragment;
    }
}
