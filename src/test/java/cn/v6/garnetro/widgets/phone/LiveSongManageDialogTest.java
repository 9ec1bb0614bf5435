/*
 * Opens the song form in add mode (1) and edit mode (2) on a bare room activity while the anchor
 * is joined to room 20002, and checks the backend's songs table after each submit. In add mode a
 * tap with only the name filled keeps the dialog open, and a second tap with both fields closes it
 * and creates one row. Edit mode takes that row's id and a new singer and changes the row in
 * place.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;

import stubserver.Backend;

/**
 * The anchor's song list: the song form adds a song to his room's list on the
 * server, and in its edit mode changes that song; an empty field sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSongManageDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void addsAndEditsASongOfTheAnchorsList() throws Exception {
        ChatSocketService socket = AnchorInRoom.join(backend);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();

        // Mode 1 with an empty id, since a new song has none yet.
        LiveSongManageDialog addDialog = new LiveSongManageDialog(activity, 1, "", "添加歌曲", "请输入歌名", "请输入原唱歌手");
        addDialog.show();
        ((EditText) addDialog.findViewById(R.id.edit_text_top)).setText("月亮代表我的心");
        addDialog.findViewById(R.id.ok).performClick();
        // The bottom field is still empty, so the dialog stays open and nothing is sent.
        assertTrue(addDialog.isShowing());
        ((EditText) addDialog.findViewById(R.id.edit_text_bottom)).setText("邓丽君");
        addDialog.findViewById(R.id.ok).performClick();
        assertFalse(addDialog.isShowing());
        // The add is asynchronous; the poll waits for exactly one song in the room.
        AnchorInRoom.waitFor(() -> backend.state.findAll("songs", "rid", "20002").size() == 1);
        // Kept as the backend's own row map; the edit changes it in place, so the later wait can
        // read it directly.
        Map<String, Object> song = backend.state.findAll("songs", "rid", "20002").get(0);
        assertEquals("邓丽君", song.get("mscFirst"));

        // Mode 2 carries the new row's id, which is how the edit reaches that row rather than
        // adding another.
        LiveSongManageDialog editDialog = new LiveSongManageDialog(activity, 2, (String) song.get("id"), "修改歌曲",
                "月亮代表我的心", "邓丽君");
        editDialog.show();
        ((EditText) editDialog.findViewById(R.id.edit_text_bottom)).setText("王菲");
        editDialog.findViewById(R.id.ok).performClick();
        AnchorInRoom.waitFor(() -> "王菲".equals(song.get("mscFirst")));
        // Only the singer was changed; the song name stays as added.
        assertEquals("月亮代表我的心", song.get("mscName"));
        socket.stop();
    }
}
