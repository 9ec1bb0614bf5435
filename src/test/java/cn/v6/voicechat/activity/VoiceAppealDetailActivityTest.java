/*
 * Seeds an order with status 8 between customer 30001 and actor 30002, plus a refund appeal with
 * the same oid. It then logs in as the actor, 10002, and launches the appeal detail screen
 * directly with the oid and type 0 as extras. It waits for the adapter to fill, lays out the list
 * and checks the first card's title, its description with the customer's alias, the reason and the
 * left button. Both seeded records are removed in a finally, whatever the test's outcome.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceAppealDetailActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor opens an order's refund detail: the customer's request comes from the server with its reason and the actor's buttons. */
    @Test
    public void showsTheOrdersRefundRequest() {
        login("10002");
        // Order and appeal share the oid that the intent carries below, and the appeal's type 0
        // matches the TYPE_KEY extra.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", "appeal-test-1", "sid", "30001", "tsid", "30002",
                "skill", "501", "status", "8", "tm", "1900000000");
        Map<String, Object> appeal = backend.state.insert("voice_appeals", "oid", "appeal-test-1", "type", "0", "step", "1",
                "status", "0", "alias", "六间房用户", "tm", "1900000000", "intro", "没有按时上线", "mem", Collections.emptyList());
        try {
            // The intent is built directly instead of through a launcher, because the test
            // supplies both extras itself.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAppealDetailActivity.class)
                    .putExtra(VoiceAppealDetailActivity.OID_KEY, "appeal-test-1")
                    .putExtra(VoiceAppealDetailActivity.TYPE_KEY, "0");
            VoiceAppealDetailActivity screen = Robolectric.buildActivity(VoiceAppealDetailActivity.class, intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.rlv_appeal_detail);
            await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
            // Items in the adapter have no view holders until layout runs, so the list is laid out
            // before row 0 is fetched.
            layout(list);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("退款申请", ((TextView) row.findViewById(R.id.tv_appeal_title)).getText().toString());
            // The description joins the appeal's alias with fixed text, so it must equal the alias
            // seeded above.
            assertEquals("六间房用户 向您发出了退款申请", ((TextView) row.findViewById(R.id.tv_appeal_description)).getText().toString());
            // The reason line prefixes the seeded intro with a fixed label.
            assertEquals("申请理由:没有按时上线", ((TextView) row.findViewById(R.id.tv_appeal_reason)).getText().toString());
            // Only the left button is checked: for the logged-in actor it offers to refuse the
            // refund.
            assertEquals("拒绝退款", ((TextView) row.findViewById(R.id.tv_appeal_left)).getText().toString());
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
            // The appeal goes as well as the order, so no appeal is left with this oid.
            backend.state.table("voice_appeals").remove(appeal);
        }
    }
}
