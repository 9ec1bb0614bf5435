/*
 * Three chat tests run against the stub backend and its IM server. The first inserts a pending
 * order from voice user 30001 to actor 30002 and opens ConversationActivity from a
 * private-conversation URI. It accepts the order and waits for the stored status and the buttons
 * to change. The second uses the more menu to blacklist 30001 and waits for the menu item's text
 * to flip. The third connects a raw socket as the actor and sends a line from the customer's chat.
 * The line must arrive with the customer's voice id as sender. The first two tests delete the rows
 * they added in finally.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.loginOnScreen;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.voicechat.R;

import io.rong.imlib.RongIMClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import org.json.JSONObject;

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

    /**
     * Static so the tests can read and clean the backend state that the BeforeClass method
     * started.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The actor's chat with a customer shows their pending order; accepting it there moves it on. */
    @Test
    public void actorAcceptsThePendingOrderInTheChat() {
        login("10002");
        // Status "0" is the pending state in which the chat shows the reject and accept buttons;
        // the test later polls this returned map for the new status, so it relies on it being the
        // stored row.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", backend.state.newId(), "sid", "30001",
                "tsid", "30002", "skill", "501", "btm", "1900000000", "hours", "2", "price", "600", "status", "0", "tm", "1");
        try {
            // targetId 30001 is the customer's voice id, so the chat opens with the customer whose
            // order is pending.
            Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=30001&title=六间房用户");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
            ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
            ConversationActivity screen = controller.get();

            // The order bar only appears once the order has loaded asynchronously.
            await(() -> screen.findViewById(R.id.order_status).getVisibility() == View.VISIBLE ? true : null);
            assertEquals("唱歌", text(screen, R.id.tv_skill));
            assertEquals("拒绝", text(screen, R.id.tv_left));
            assertEquals("接单", text(screen, R.id.tv_right));

            screen.findViewById(R.id.tv_right).performClick();
            // The first wait covers the backend's status change; the second covers the screen's
            // redraw, which may come later.
            await(() -> "1".equals(order.get("status")) ? true : null);
            await(() -> screen.findViewById(R.id.tv_right).getVisibility() == View.GONE ? true : null);
            // After acceptance the left button changes from reject to undo, and the accept button
            // is gone.
            assertEquals("撤销", text(screen, R.id.tv_left));
            controller.destroy();
        } finally {
            // In finally, so a failed assertion still removes the order and later counts stay
            // correct.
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
        // The popup's content view is read directly and laid out before each look, so its
        // RecyclerView creates child rows to inspect.
        View menu = controller.get().operatePop.getContentView();
        try {
            View item = await(() -> {
                layout(menu);
                RecyclerView list = menu.findViewById(R.id.recycle_pull);
                // The menu is ready when it holds two items; the second is the blacklist toggle.
                return list.getChildCount() == 2 ? list.getChildAt(1) : null;
            });
            assertEquals("加入黑名单", ((TextView) item).getText().toString());
            item.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // find returns null until the row exists, which keeps await polling.
            await(() -> backend.state.find("voice_blacklist", "tsid", "30001"));
            await(() -> {
                layout(menu);
                return "移出黑名单".equals(((TextView) ((RecyclerView) menu.findViewById(R.id.recycle_pull)).getChildAt(1)).getText().toString()) ? true : null;
            });
        } finally {
            // Removes only this pair's row (sid 30002, tsid 30001) so other tests see the
            // blacklist as before.
            backend.state.table("voice_blacklist").removeIf(row -> "30001".equals(row.get("tsid")) && "30002".equals(row.get("sid")));
            controller.destroy();
        }
    }

    /**
     * The chat opened from an actor's page is the voice chat: while the IM6 module holds the IM connection
     * under the user's id, it connects as his voice user, and a line typed there reaches the actor's voice user
     * from the customer's.
     */
    @Test
    public void chatFromTheActorsPageTalksAsTheVoiceUsers() throws Exception {
        // The token lets the raw socket connect as voice user 30002, the actor.
        backend.state.insert("im_tokens", "token", "voice-chat-test-30002", "uid", "30002");
        // The IM server address is read from a system property in host:port form.
        String[] server = System.getProperty(RongIMClient.SERVER_PROPERTY).split(":");
        try (Socket actor = new Socket(server[0], Integer.parseInt(server[1]))) {
            // A 10-second read timeout makes a missing message fail the test instead of hanging
            // it.
            actor.setSoTimeout(10000);
            Writer out = new OutputStreamWriter(actor.getOutputStream(), UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(actor.getInputStream(), UTF_8));
            // The server speaks newline-delimited JSON, so each request ends with "\n".
            out.write(new JSONObject().put("op", "connect").put("token", "voice-chat-test-30002") + "\n");
            out.flush();
            // Code 0 confirms the actor's connection before the customer side starts.
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));

            // Logging in on screen connects the customer as voice user 30001.
            loginOnScreen("10001");
            await(() -> connectedAs("30001"));
            // Reconnects as user id 10001, as the IM module does, so the chat must switch the
            // connection back by itself.
            RongYunManager.getInstance().loginRongYun(); // the hall's IM tab
            await(() -> connectedAs("10001"));
            Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
            VoiceActorActivity.startSelf(hall, "30002");
            VoiceActorActivity profile = Robolectric.buildActivity(VoiceActorActivity.class,
                    shadowOf(hall).getNextStartedActivity()).setup().get();
            // Waits until the profile has loaded the actor before tapping the consult button.
            await(() -> ((TextView) profile.findViewById(R.id.nickTv)).getText().length() > 0 ? true : null);
            profile.findViewById(R.id.advisoryTv).performClick();
            Intent chat = shadowOf(profile).getNextStartedActivity();
            assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
            ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            // Opening the chat must reconnect as the customer's voice user, 30001.
            await(() -> connectedAs("30001"));

            ((EditText) screen.findViewById(R.id.rc_edit_text)).setText("想点一首歌");
            // Sends the typed line by clicking the view whose text is "发送".
            clickText(screen.getWindow().getDecorView(), "发送");
            JSONObject line;
            do { // what else the IM server keeps for the actor comes first
                line = new JSONObject(in.readLine());
            } while (!"RC:TxtMsg".equals(line.optString("objectName")));
            assertEquals("30001", line.getString("senderUserId"));
            assertEquals("想点一首歌", new JSONObject(line.getString("content")).getString("content"));
        } finally {
            // Logs out in finally so later tests start without this session or IM connection.
            HandleErrorUtils.logout();
        }
    }

    /**
     * Returns true or null rather than false, to fit await, which waits until it gets a non-null
     * value.
     */
    static Boolean connectedAs(String userId) {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && userId.equals(RongIMClient.getInstance().getCurrentUserId()) ? true : null;
    }
}
