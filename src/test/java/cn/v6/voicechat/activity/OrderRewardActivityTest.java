package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.clickText;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderRewardActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The chat's reward icon opens the reward screen; a price × count sent there moves the coins to the actor. */
    @Test
    public void rewardFromTheChatReachesTheActor() throws InterruptedException {
        Map<String, Object> sender = backend.state.find("voice_users", "sid", "30001");
        Map<String, Object> actor = backend.state.find("voice_users", "sid", "30002");
        // The balances are kept as raw objects so the finally block puts back exactly what was
        // there.
        Object senderCoins = sender.get("shengcoin");
        Object actorCoins = actor.get("shengcoin");
        try {
            login("10001");
            // A private-conversation URI with the partner and title as query parameters, the form
            // RongIM's conversation link takes.
            Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=30002&title=主播小六");
            // setClass pins the target activity, so the URI needs no intent resolution.
            Intent chatIntent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
            ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, chatIntent).setup();
            chat.get().findViewById(R.id.iv_reward_icon_send).performClick();
            Intent intent = shadowOf(chat.get()).getNextStartedActivity();
            ActivityController<OrderRewardActivity> controller = Robolectric.buildActivity(OrderRewardActivity.class, intent).setup();
            OrderRewardActivity screen = controller.get();

            RecyclerView prices = screen.findViewById(R.id.skillsPriceRv);
            // A RecyclerView only creates its children during layout, so the window is laid out on
            // each poll until five price rows exist.
            await(() -> {
                layout(screen.getWindow().getDecorView());
                return prices.getChildCount() == 5 ? true : null;
            });
            ((EditText) screen.findViewById(R.id.et_coin6)).setText("3");
            // With 3 already typed as the count, picking the 200 price gives 3 × 200 = 600 as the
            // amount.
            clickText(prices, "200");
            assertEquals("600", text(screen, R.id.tv_amount_num));
            ((EditText) screen.findViewById(R.id.et_reward_msg)).setText("唱得真好");

            FreshTapGuard.reset();
            screen.findViewById(R.id.tv_order_reward).performClick();
            Map<String, Object> reward = await(() -> backend.state.find("voice_rewards", "tsid", "30002"));
            // Removed right after it is found and before the assertions, so a failing assertion
            // still leaves the table clean.
            backend.state.table("voice_rewards").remove(reward); // the income test counts the actor's tips
            assertEquals("30001", reward.get("sid"));
            assertEquals("600", reward.get("price"));
            assertEquals("唱得真好", reward.get("msg"));
            await(() -> screen.isFinishing() ? true : null);
            // The sender's new balance is read from the app's stored voice user, not from the
            // server; a start of 1000 would give "400".
            assertEquals(String.valueOf(Integer.parseInt(String.valueOf(senderCoins)) - 600), VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
            // The actor's balance is read from the server row; a start of 1000 would give "1600".
            assertEquals(String.valueOf(Integer.parseInt(String.valueOf(actorCoins)) + 600), actor.get("shengcoin"));
            // These destroys are outside the finally block, so a failed assertion skips them.
            controller.destroy();
            chat.destroy();
        } finally {
            sender.put("shengcoin", senderCoins);
            actor.put("shengcoin", actorCoins);
        }
    }
}
