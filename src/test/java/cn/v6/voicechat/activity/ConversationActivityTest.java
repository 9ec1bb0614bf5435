package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor's chat with a customer shows their pending order; accepting it there moves it on. */
    @Test
    public void actorAcceptsThePendingOrderInTheChat() {
        login("10002");
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", backend.state.newId(), "sid", "30001",
                "tsid", "30002", "skill", "501", "btm", "1900000000", "hours", "2", "price", "600", "status", "0", "tm", "1");
        try {
            Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=30001&title=六间房用户");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
            ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
            ConversationActivity screen = controller.get();

            await(() -> screen.findViewById(R.id.order_status).getVisibility() == View.VISIBLE ? true : null);
            assertEquals("唱歌", text(screen, R.id.tv_skill));
            assertEquals("拒绝", text(screen, R.id.tv_left));
            assertEquals("接单", text(screen, R.id.tv_right));

            screen.findViewById(R.id.tv_right).performClick();
            await(() -> "1".equals(order.get("status")) ? true : null);
            await(() -> screen.findViewById(R.id.tv_right).getVisibility() == View.GONE ? true : null);
            assertEquals("撤销", text(screen, R.id.tv_left));
            controller.destroy();
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
        }
    }

    /** The chat's more menu puts the partner on the blacklist, and then offers to take them off. */
    @Test
    public void moreMenuBlacklistsThePartner() {
        login("10002");
        Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=30001&title=六间房用户");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        View menu = controller.get().operatePop.getContentView();
        try {
            View item = await(() -> {
                layout(menu);
                RecyclerView list = menu.findViewById(R.id.recycle_pull);
                return list.getChildCount() == 2 ? list.getChildAt(1) : null;
            });
            assertEquals("加入黑名单", ((TextView) item).getText().toString());
            item.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> backend.state.find("voice_blacklist", "tsid", "30001"));
            await(() -> {
                layout(menu);
                return "移出黑名单".equals(((TextView) ((RecyclerView) menu.findViewById(R.id.recycle_pull)).getChildAt(1)).getText().toString()) ? true : null;
            });
        } finally {
            backend.state.table("voice_blacklist").removeIf(row -> "30001".equals(row.get("tsid")) && "30002".equals(row.get("sid")));
            controller.destroy();
        }
    }
}
