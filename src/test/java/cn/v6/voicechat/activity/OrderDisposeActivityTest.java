package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.ConversationActivityTest.connectedAs;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.loginOnScreen;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.InitVoiceManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.presenter.VoicePlaceAnOrderPresenter;
import cn.v6.voicechat.rongcloud.message.OrderMsg;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderDisposeActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // the module starts once a process: this class's host starts a new one (its order prompt
        // listens on this host, not on an earlier test's)
        Field instance = InitVoiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    /**
     * An actor logged in gets the new-order prompt when a customer places an order with them. The login
     * connects twice (the hall's IM tab as the user, the voice module as his voice user): the client keeps
     * one connection; the prompt comes over the voice user's, at once or when his voice chat connects.
     */
    @Test
    public void actorGetsTheNewOrderPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HallActivity> hall = Robolectric.buildActivity(HallActivity.class).setup();
        int imTokens = backend.state.findAll("im_tokens", "uid", "10002").size();
        loginOnScreen("10002");
        await(() -> backend.state.findAll("im_tokens", "uid", "10002").size() > imTokens // the IM tab's connect
                && connectedAs(RongIMClient.getInstance().getCurrentUserId()) != null
                && connections().equals(Collections.singletonMap(RongIMClient.getInstance().getCurrentUserId(), 1)) ? true : null);
        Map<String, Object> customer = backend.state.find("voice_users", "uid", "10001");
        String coins = (String) customer.get("shengcoin");
        List<Map<String, Object>> earlier = new ArrayList<>(backend.state.findAll("voice_orders", "tsid", "30002"));
        // the customer, on his own device, books two hours of singing
        new VoicePlaceAnOrderPresenter(null).placeAnOrder("501", "2030-01-01 20:00:00", "120", "", "30002",
                "seed-token-10001", "10001");
        Map<String, Object> order = await(() -> backend.state.findAll("voice_orders", "tsid", "30002").stream()
                .filter(row -> !earlier.contains(row)).findFirst().orElse(null));
        ConversationActivity.startPrivateChat(hall.get(), "30001", "六间房用户"); // the actor opens a voice chat
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(hall.get()).getNextStartedActivity()).setup();
        try {
            Intent prompt = await(() -> { // an earlier order's prompt that waited for the actor may come first
                Intent started = shadowOf(app).getNextStartedActivity();
                ArrayList<OrderMsg> orders = started == null ? null : started.getParcelableArrayListExtra(OrderDisposeActivity.VOICEORDER);
                return orders != null && String.valueOf(orders.get(0).getOrderid()).equals(order.get("oid")) ? started : null;
            });
            assertEquals(OrderDisposeActivity.class.getName(), prompt.getComponent().getClassName());
            OrderDisposeActivity screen = Robolectric.buildActivity(OrderDisposeActivity.class, prompt).setup().get();
            assertEquals("六间房用户", text(screen, R.id.order_user_name));
            assertEquals("唱歌", text(screen, R.id.voice_actor_skill_content));
            assertEquals(true, text(screen, R.id.serve_time_content).endsWith("2小时"));

            screen.findViewById(R.id.dispose_order).performClick();
            assertEquals(VoiceOrderActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            await(() -> connections().equals(Collections.singletonMap("30002", 1)) ? true : null); // the voice user's alone
        } finally {
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
            customer.put("shengcoin", coins);
            chat.pause().stop().destroy();
            hall.pause().stop().destroy();
        }
    }

    /** the IM server's open connections by user (ImOps' own record) */
    @SuppressWarnings("unchecked")
    static Map<String, Integer> connections() {
        try {
            Field started = Class.forName("stubserver.ops.ImOps").getDeclaredField("started");
            Field online = started.getType().getDeclaredField("online");
            started.setAccessible(true);
            online.setAccessible(true);
            Map<String, Integer> counts = new HashMap<>();
            ((Map<String, List<?>>) online.get(started.get(null))).forEach((user, writers) -> {
                if (!writers.isEmpty()) {
                    counts.put(user, writers.size());
                }
            });
            return counts;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
