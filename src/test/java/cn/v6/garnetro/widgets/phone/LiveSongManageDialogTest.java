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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The anchor's song list (jobs-garnetro 20): the song form adds a song to his room's list on the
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
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();

        LiveSongManageDialog addDialog = new LiveSongManageDialog(activity, 1, "", "添加歌曲", "请输入歌名", "请输入原唱歌手");
        addDialog.show();
        ((EditText) addDialog.findViewById(R.id.edit_text_top)).setText("月亮代表我的心");
        addDialog.findViewById(R.id.ok).performClick();
        assertTrue(addDialog.isShowing());
        ((EditText) addDialog.findViewById(R.id.edit_text_bottom)).setText("邓丽君");
        addDialog.findViewById(R.id.ok).performClick();
        assertFalse(addDialog.isShowing());
        waitFor(() -> backend.state.findAll("songs", "rid", "20002").size() == 1);
        Map<String, Object> song = backend.state.findAll("songs", "rid", "20002").get(0);
        assertEquals("邓丽君", song.get("mscFirst"));

        LiveSongManageDialog editDialog = new LiveSongManageDialog(activity, 2, (String) song.get("id"), "修改歌曲",
                "月亮代表我的心", "邓丽君");
        editDialog.show();
        ((EditText) editDialog.findViewById(R.id.edit_text_bottom)).setText("王菲");
        editDialog.findViewById(R.id.ok).performClick();
        waitFor(() -> "王菲".equals(song.get("mscFirst")));
        assertEquals("月亮代表我的心", song.get("mscName"));
        socket.stop();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
