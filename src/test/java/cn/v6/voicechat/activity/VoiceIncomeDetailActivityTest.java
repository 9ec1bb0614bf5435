/*
 * Seeds one finished order with price 300 and one tip of 66 from customer 30001 to actor 30002,
 * both dated now. Then, logged in as the actor, it opens this month's income screen. It polls with
 * layout until a row labelled as a tip shows up, then checks that row's amount and name, the
 * presence of an order row and the page totals. The seeded records are removed in a finally so
 * other tests see the pair's usual data.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlayIntroductionActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceIncomeDetailActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor's income of this month lists the finished order and the tip from the server, with the totals. */
    @Test
    public void showsThisMonthsOrdersAndTips() {
        // Both records are dated at the current time so they fall in this month; the order's endtm
        // is in seconds and the reward's tm is in milliseconds.
        long now = System.currentTimeMillis();
        // Price 300 on a single finished order gives the expected totals below: 300 and a count of
        // 1.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", backend.state.newId(), "sid", "30001",
                "tsid", "30002", "skill", "501", "btm", "1", "hours", "1", "price", "300", "status", "7", "tm", "1",
                "endtm", String.valueOf(now / 1000));
        // This tip of 66 should appear in its own row under the customer's name.
        Map<String, Object> reward = backend.state.insert("voice_rewards", "sid", "30001", "tsid", "30002",
                "price", "66", "msg", "", "tm", String.valueOf(now));
        try {
            login("10002");
            ActivityController<VoiceIncomeDetailActivity> controller = Robolectric.buildActivity(VoiceIncomeDetailActivity.class).setup();
            VoiceIncomeDetailActivity screen = controller.get();
            View list = screen.findViewById(R.id.pullToRefreshListView);
            // Layout is forced on each poll so that list rows exist; findText gives null until a
            // view showing the tip label is attached.
            View tip = await(() -> {
                layout(screen.getWindow().getDecorView());
                return findText(list, "打赏");
            });
            // The label's grandparent is taken as the row, so this depends on the row layout
            // nesting the label two levels deep.
            View tipRow = (View) tip.getParent().getParent();
            assertEquals("66", ((TextView) tipRow.findViewById(R.id.moneyTv)).getText().toString());
            assertEquals("六间房用户", ((TextView) tipRow.findViewById(R.id.nameTv)).getText().toString());
            assertNotNull(findText(list, "订单"));
            // The total counts only the order: 300 equals the order's price, so the 66 tip is not
            // added into it.
            assertEquals("300", ((TextView) screen.findViewById(R.id.liubiCountTv)).getText().toString());
            assertEquals("订单总数 1 次", ((TextView) screen.findViewById(R.id.countTv)).getText().toString());
            // The controller is destroyed inside the try, before the backend cleanup in the
            // finally.
            controller.destroy();
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
            backend.state.table("voice_rewards").remove(reward);
        }
    }
}
