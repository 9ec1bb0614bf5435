package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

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
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
                try {
                    JSONObject message = new JSONObject(socketMessage);
                    JSONObject content = message.optJSONObject("content");
                    TcpPipeBus.getInstance().postMsg(message.getInt("typeID"), content == null ? socketMessage : content.toString());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        LotteryGameInfoBean gameInfo = JsonParseUtils.json2Obj("{\"item\":[{\"id\":\"2\",\"name\":\"棒棒糖\",\"price\":\"10\"}],"
                + "\"nums\":[\"3\"],\"type\":[{\"id\":\"0\",\"name\":\"所有观众\"},{\"id\":\"1\",\"name\":\"关注主播\"}]}", LotteryGameInfoBean.class);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        LotteryBeginDialog beginDialog = new LotteryBeginDialog(activity, gameInfo);
        beginDialog.show();
        beginDialog.findViewById(R.id.start).performClick();
        waitFor(() -> backend.state.findAll("lottery_games", "rid", "20002").size() == 1);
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
