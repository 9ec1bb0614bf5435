/*
 * Checks that the flower prompt's submit button sends its gift to the server. The test gives user
 * 10001 a balance of 100 and builds a SendGiftTipBean from JSON whose gift has propId "2". It
 * shows SendFlowerDialog for recipient 10002, taps submit, and polls the im_gift_records table for
 * a gift row. It then checks the row's tuid and propid, and that the balance is 90. The gift
 * record is removed and the old balance put back, so the shared state is left as it was.
 */
package cn.v6.im6moudle.dialog;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.example.im6moudle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SendGiftTipBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The flower prompt of a chat (push 333/334, read as CmdMessageProcess reads it): sending its gift
 * reaches the server, which takes the price from the sender's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFlowerDialogTest {

    @After
    public void logout() {
        // The session written below would otherwise stay in place for the next test.
        HandleErrorUtils.logout();
    }

    @Test
    public void theOfferedGiftIsSent() {
        // Started inside the test; there is no @BeforeClass in this class.
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Map.put returns the previous value, which is kept so the last line can restore it.
        Object coin6 = backend.state.user("10001").put("coin6", "100");
        // The stored credential makes the dialog's request come from 10001.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        SendGiftTipBean tip = JsonParseUtils.json2Obj("{\"msg\":\"送朵花吧\",\"subMsg\":\"TA会看到\",\"bubbleMsg\":\"\","
                + "\"gift\":{\"icon\":\"\",\"price\":\"10六币\",\"propId\":\"2\"}}", SendGiftTipBean.class);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SendFlowerDialog dialog = new SendFlowerDialog(host, "10002", tip);
        dialog.show();
        // The submit control is what sends the gift request.
        dialog.findViewById(R.id.iv_dialog_send_gift_submit).performClick();

        // find returns null until the server has recorded the gift, so await polls until it does.
        Map<String, Object> sent = await(() -> backend.state.find("im_gift_records", "type", "gift"));
        // Removed right away, so a later search for a gift row cannot match this one.
        backend.state.table("im_gift_records").remove(sent);
        assertEquals("10002", sent.get("tuid"));
        assertEquals("2", sent.get("propid"));
        // Putting the old balance back returns the current one. That value must be "90": 100 minus
        // the 10 charged for the flower.
        assertEquals("90", backend.state.user("10001").put("coin6", coin6));
    }
}
