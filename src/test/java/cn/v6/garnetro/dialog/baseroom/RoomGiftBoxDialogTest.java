package cn.v6.garnetro.dialog.baseroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * Sending gifts in a room: the gift box sends the chosen gift over the room's chat socket, the
 * server lowers the sender's balance and the room gets the gift; a gift beyond the balance is
 * refused and the recharge prompt shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBoxDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void giftReachesTheRoomAndOneBeyondTheBalanceAsksForRecharge() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        backend.state.user("10001").put("coin6", "1000");
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"coin6\":\"1000\"}", UserBean.class));
        ConfigUpdataDispatcher.update2();
        waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("3") != null);

        // the viewer is in room 20002 of anchor 10002 (RoomFragment sets RUID, the chat socket is up)
        HandleErrorUtils.RUID = "10002";
        List<String> dispatched = new CopyOnWriteArrayList<>();
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
                dispatched.add(socketMessage);
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomGiftBoxDialog dialog = RoomGiftBoxDialog.getInstance();
        dialog.show(activity.getSupportFragmentManager(), BaseGiftBoxDialogV2.FRAGMENT_TAG);
        ShadowLooper.idleMainLooper();
        UserInfoBean anchor = new UserInfoBean();
        anchor.setUid("10002");
        anchor.setUname("主播小六");
        dialog.setGiftReceiver(anchor);
        dialog.setGiftPosition("2");
        waitFor(() -> dialog.getSelectedGift() != null && ((TextView) dialog.getView().findViewById(R.id.tv_gift_coin)).getText().toString().contains("1000"));
        assertEquals("棒棒糖", dialog.getSelectedGift().getTitle());
        assertEquals("送给: 主播小六", ((TextView) dialog.getView().findViewById(R.id.tv_gift_receiver)).getText().toString());

        dialog.updateNum(10);
        dialog.getView().findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> gift(dispatched) != null);
        JSONObject gift = gift(dispatched);
        assertEquals("六间房用户", gift.getString("from"));
        assertEquals(2, gift.getJSONObject("content").getInt("item"));
        assertEquals(10, gift.getJSONObject("content").getInt("num"));
        assertEquals("900", backend.state.user("10001").get("coin6"));
        // the gift counts in the anchor's fans ranks (taken out again: the backend is shared by the tests)
        assertTrue(backend.state.table("room_gift_records").removeIf(r -> "10001".equals(r.get("uid"))
                && "100".equals(r.get("coin")) && "10002".equals(r.get("tuid")) && "20002".equals(r.get("rid"))));
        waitFor(() -> ((TextView) dialog.getView().findViewById(R.id.tv_gift_coin)).getText().toString().equals("六币: 900"));

        dialog.setGiftPosition("3");
        dialog.getView().findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog.getDialog());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(prompt.findViewById(android.R.id.button1));
        assertEquals("去充值", ((TextView) prompt.findViewById(android.R.id.button1)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("900", backend.state.user("10001").get("coin6"));
        socket.stop();
    }

    private static JSONObject gift(List<String> dispatched) throws Exception {
        for (String message : dispatched) {
            JSONObject json = new JSONObject(message);
            if (json.optInt("typeID") == 201) {
                return json;
            }
        }
        return null;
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
