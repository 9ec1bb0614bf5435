/*
 * Joins the anchor to room 20002 over the stub chat server, seeds one song row for that room, and
 * opens the song dialog on a bare room activity. The manage tab's button asks the listener for
 * page 1, which the test records. The test then feeds the seeded row to the dialog as that page,
 * converted to the dialog's bean type through Gson. A tap on the row's delete is checked against
 * the backend, where the row has to disappear.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;

import stubserver.Backend;

/**
 * The anchor's song dialog: its manage tab asks for the first page of his song
 * list, shows it, and a song's delete takes it out of the list on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSongDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void manageTabListsTheSongsAndDeletesOne() throws Exception {
        ChatSocketService socket = AnchorInRoom.join(backend);
        // Status 0 and uid 10002 tie the song to the anchor's room 20002, the row the dialog will
        // list and delete.
        backend.state.insert("songs", "id", "7001", "rid", "20002", "uid", "10002", "mscName", "月亮代表我的心",
                "mscFirst", "邓丽君", "status", "0");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();

        List<Integer> managePages = new ArrayList<>();
        // Only the manage-list callback is recorded; the plain song list is not exercised here.
        LiveSongDialog dialog = new LiveSongDialog(activity, new LiveSongDialog.LiveSongRefreshListener() {
            @Override
            public void refreshSongList(int pageIndex) {
            }

            @Override
            public void refreshSongManageList(int pageIndex) {
                managePages.add(pageIndex);
            }
        });
        dialog.show();
        dialog.findViewById(R.id.manage_song_btn).performClick();
        assertEquals(1, (int) managePages.get(0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.manage_song_layout).getVisibility());
        // The backend row is a map; writing it to JSON and reading it back gives the
        // SubLiveListBean list the dialog takes, field for field.
        List<SubLiveListBean> page = new Gson().fromJson(new Gson().toJson(Collections.singletonList(backend.state.find("songs", "id", "7001"))),
                new TypeToken<List<SubLiveListBean>>() { }.getType());
        dialog.updataManageMenuList(page);

        ListView list = dialog.findViewById(R.id.manage_song_listview);
        // populateItems creates the ListView's rows, so getChildAt(0) is the seeded song.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("月亮代表我的心", ((TextView) row.findViewById(R.id.tv_song_name)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        // The delete reaches the server in the background, so the poll ends only when row 7001 is
        // gone.
        AnchorInRoom.waitFor(() -> backend.state.find("songs", "id", "7001") == null);
        socket.stop();
    }
}
