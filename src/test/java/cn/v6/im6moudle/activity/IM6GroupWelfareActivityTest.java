/*
 * A Robolectric test follows one group welfare from the owner's payment to its draw, with the
 * owner signed into the IM. The chat for group 30961 is opened first, and the welfare page is
 * routed from it. Once the page has its config, its window is measured at 1080 by 1920 and the
 * four controls are checked to take space and show text. pick chooses from each bottom picker, and
 * sending and confirming charges the owner. The test then waits for the open chat to learn the
 * welfare's gameId, joins through the wait dialog, ends the game in backend.state and waits for
 * the win dialog.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.dialog.IM6WelfareWaitDialog;
import cn.v6.im6moudle.dialog.IM6WelfareWinDialog;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Backend;

/**
 * Group welfare: the owner picks a gift, a count and a time on the welfare page (the group menu's
 * 群福利; its controls show with their words) and pays for it; the group's members hear of it, and the open chat's welfare entry shows
 * the welfare, which the user joins. At its end the server draws it unasked: the only player wins.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupWelfareActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        RongIM.getInstance().setSendMessageListener(null); // the chat's check of the sender outlives it
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    /**
     * Clicks the child at position in the latest dialog's bottom list, after laying the list out
     * so its rows exist. position counts laid-out children.
     */
    static void pick(int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView items = picker.findViewById(R.id.im6_rv_bottom);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.getChildAt(position).performClick();
    }

    @Test
    public void ownerPostsAWelfareThatTheChatShowsAndTheUserJoins() {
        // The owner starts with 1000 coin6, the balance the payment is checked against.
        backend.state.insert("users", "uid", "10961", "rid", "20961", "alias", "发福利群主", "coin6", "1000");
        backend.state.insert("users", "uid", "10962", "rid", "20962", "alias", "抢福利的");
        backend.state.insert("groups", "gid", "30961", "owner", "10961", "alias", "福利群");
        backend.state.insert("group_members", "gid", "30961", "uid", "10961");
        backend.state.insert("group_members", "gid", "30961", "uid", "10962");
        // Logging out of the IM before the session and user are set lets the login below connect
        // as the owner.
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10961"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10961\",\"rid\":\"20961\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        // Waiting for CONNECTED means the chat opened next is live when the welfare is announced.
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startIM6GroupChat(start, "30961", "福利群");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // The welfare page is routed from the chat, which stays open to take the welfare's
        // announcement.
        ARouter.getInstance().build("/im6/im_6_group_welfare_activity").withString("key_group_gid", "30961").navigation(chat);
        IM6GroupWelfareActivity page = Robolectric.buildActivity(IM6GroupWelfareActivity.class,
                await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        // await returns once welfareConfig is non-null, so the controls checked below have been
        // filled in.
        await(() -> page.welfareConfig);
        View screen = page.getWindow().getDecorView();
        // EXACTLY specs give the views real sizes. With them, a height above 0 shows that a
        // control took space, and isShown that it and its parents are visible.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        for (int id : new int[]{R.id.layout_group_welfare, R.id.layout_group_welfare_num, R.id.layout_group_welfare_time,
                R.id.tv_group_welfare_send}) {
            View control = page.findViewById(id);
            assertTrue(control.isShown() && control.getHeight() > 0 && !texts(control).isEmpty());
        }
        // The picker choices are gift index 1, count index 1 and time index 0. The title check
        // below shows gift index 1 is 棒棒糖, and the server row shows the count picked is 10.
        page.findViewById(R.id.layout_group_welfare).performClick();
        pick(1);
        page.findViewById(R.id.layout_group_welfare_num).performClick();
        pick(1);
        page.findViewById(R.id.layout_group_welfare_time).performClick();
        pick(0);
        assertEquals("棒棒糖", ((TextView) page.findViewById(R.id.tv_group_welfare_title)).getText().toString());
        page.findViewById(R.id.tv_group_welfare_send).performClick();
        // The confirm dialog's right button pays, and the page finishing marks the payment done.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();
        await(() -> page.isFinishing() ? true : null);
        Map<String, Object> welfare = backend.state.find("group_welfares", "gid", "30961");
        assertEquals("10", welfare.get("nums"));
        // The balance goes from 1000 to 900, so the welfare cost 100 coins.
        assertEquals("900", backend.state.user("10961").get("coin6"));

        // The chat's welfareGameId matching the server row's gameId shows the welfare reached the
        // open chat.
        await(() -> String.valueOf(welfare.get("gameId")).equals(chat.welfareGameId) ? true : null);
        chat.findViewById(R.id.iv_group_welfare_open).performClick();
        // The wait dialog names the owner and shows the gift and count as 棒棒糖 x 10.
        Dialog card = await(() -> ShadowDialog.getLatestDialog() instanceof IM6WelfareWaitDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("发福利群主", ((TextView) card.findViewById(R.id.tv_group_welfare_wait_title)).getText().toString());
        assertEquals("棒棒糖 x 10", ((TextView) card.findViewById(R.id.tv_group_welfare_wait_num)).getText().toString());
        card.findViewById(R.id.btn_group_message_cancel).performClick();
        // After the dialog's button is clicked, the server must hold a player row for this game.
        assertNotNull(await(() -> backend.state.find("group_welfare_players", "gameId", welfare.get("gameId"))));
        // The row map is changed in place, so the server sees the game as ended without the test
        // waiting out its time.
        welfare.put("end", System.currentTimeMillis()); // its minute is over
        assertNotNull(await(() -> ShadowDialog.getLatestDialog() instanceof IM6WelfareWinDialog ? true : null));
    }
}
