package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import stubserver.Backend;

/**
 * The turntable lottery (jobs-garnetro 17): the anchor's begin dialog starts a game in his room on
 * the server, and the involve dialog lists the room's running games with their prize count,
 * condition and countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryInvolveDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void beganGameIsListedWithItsConditionAndCountdown() throws Exception {
        ChatSocketService socket = AnchorInRoom.join(backend);

        LotteryGameInfoBean gameInfo = JsonParseUtils.json2Obj("{\"item\":[{\"id\":\"2\",\"name\":\"棒棒糖\",\"price\":\"10\"}],"
                + "\"nums\":[\"3\"],\"type\":[{\"id\":\"0\",\"name\":\"所有观众\"},{\"id\":\"1\",\"name\":\"关注主播\"}]}", LotteryGameInfoBean.class);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        LotteryBeginDialog beginDialog = new LotteryBeginDialog(activity, gameInfo);
        beginDialog.show();
        beginDialog.findViewById(R.id.start).performClick();
        AnchorInRoom.waitFor(() -> backend.state.findAll("lottery_games", "rid", "20002").size() == 1);
        Map<String, Object> game = backend.state.findAll("lottery_games", "rid", "20002").get(0);
        assertEquals("2", game.get("itemId"));
        assertEquals("3", game.get("nums"));
        socket.stop();

        LotteryGameGetBean running = JsonParseUtils.json2Obj("{\"content\":[{\"uid\":\"10002\",\"isEnd\":\"0\",\"nums\":\"3\","
                + "\"type\":\"1\",\"ltm\":\"90\",\"prize\":{\"itemId\":\"2\"}}]}", LotteryGameGetBean.class);
        List<LotteryGameBean> games = new ArrayList<>(running.getContent());
        LotteryInvolveDialog involveDialog = new LotteryInvolveDialog(activity, games, gameInfo.getType());
        involveDialog.show();
        ListView list = involveDialog.findViewById(R.id.lv_game);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("3人", ((TextView) row.findViewById(R.id.tv_gift_num)).getText().toString());
        assertEquals("关注主播", ((TextView) row.findViewById(R.id.tv_require_text)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) row.findViewById(R.id.down_time)).getText().toString().startsWith("01:"));
        involveDialog.findViewById(R.id.close).performClick();
    }
}
