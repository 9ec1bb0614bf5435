/*
 * Takes one order through its life on the order list. It inserts a pending order (status 0) from
 * customer 30001 to actor 30002, and the actor (10002) accepts it and then finishes it. The
 * customer (10001) then opens the rating screen, is refused once without a tag and sends a rating
 * with one. Each step waits through firstRow until the newest row shows the expected status label,
 * clicks that row's button and then waits for the backend record itself to change. The order is
 * removed and the actor's shengcoin value put back in a finally.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceOrderActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor accepts and finishes an order from the order list; the customer then rates it there. */
    @Test
    public void actorAcceptsAndFinishesAndTheCustomerRates() {
        // Status 0 is the state the actor's list shows as awaiting confirmation, with an accept
        // button on the right.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", backend.state.newId(), "sid", "30001",
                "tsid", "30002", "skill", "502", "btm", "1900000000", "hours", "1", "price", "200", "status", "0", "tm", "1");
        Map<String, Object> actor = backend.state.find("voice_users", "sid", "30002");
        // Saved before any step runs so the finally can restore it whatever the test changed.
        Object coins = actor.get("shengcoin");
        try {
            login("10002");
            ActivityController<VoiceOrderActivity> controller = Robolectric.buildActivity(VoiceOrderActivity.class).setup();
            View row = firstRow(controller.get(), "待确认");
            assertEquals("接单", text(row, R.id.right_button));
            row.findViewById(R.id.right_button).performClick();
            // The click's effect is checked on the server record: status 1 is the accepted state,
            // which the list then labels as awaiting service.
            await(() -> "1".equals(order.get("status")) ? true : null);

            row = firstRow(controller.get(), "待服务");
            assertEquals("完成", text(row, R.id.right_button));
            row.findViewById(R.id.right_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "7".equals(order.get("status")) ? true : null);
            // The actor's controller is destroyed before switching users, so a fresh controller
            // loads the list for the customer.
            controller.destroy();

            login("10001");
            controller = Robolectric.buildActivity(VoiceOrderActivity.class).setup();
            // After status 7 the customer's row shows the service as complete, with the rate
            // button on the left.
            row = firstRow(controller.get(), "服务完成");
            assertEquals("评价", text(row, R.id.left_button));
            row.findViewById(R.id.left_button).performClick();
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            // The rating screen is built from the intent the rate button started, so it gets
            // whatever extras the list attached.
            AddProfileCommentActivity rating = Robolectric.buildActivity(AddProfileCommentActivity.class, intent).setup().get();
            TagFlowLayout tags = rating.findViewById(R.id.rv_add_comment_list);
            // Three tags from the server must be laid out before any tap, so the page has finished
            // loading.
            await(() -> tags.getChildCount() == 3 ? true : null);
            rating.findViewById(R.id.tv_add_comment_action).performClick(); // no tag chosen yet: not sent
            // The toast shows that the missing-tag check ran and stopped the send.
            assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
            clickText(tags, "准时");
            ((EditText) rating.findViewById(R.id.et_add_commment_content)).setText("很准时");
            rating.findViewById(R.id.tv_add_comment_action).performClick();
            // Waits until the order record holds a comment map, then checks that only the chosen
            // tag was stored.
            await(() -> order.get("comment"));
            assertEquals("[准时]", String.valueOf(((Map<?, ?>) order.get("comment")).get("tags")));
            // The rating page closes itself once the send succeeds.
            await(() -> rating.isFinishing() ? true : null);
            controller.destroy();
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders and coins
            actor.put("shengcoin", coins);
        }
    }

    /** the newest order's row, once it shows the given status */
    static View firstRow(VoiceOrderActivity screen, String status) {
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.pullToRefreshRecyclerView)).getRefreshableView();
        // Lays out on each poll because getChildAt sees only attached rows; it returns null until
        // child 0 exists and its status text equals the wanted label, so a row still showing the
        // old status is never returned.
        return await(() -> {
            layout(screen.getWindow().getDecorView());
            View row = list.getChildAt(0);
            return row != null && status.equals(text(row, R.id.tv_status)) ? row : null;
        });
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
