/*
 * Covers the conch red envelope in two tests against a stub server that lives for the whole class.
 * The first opens a private chat with a user whose voiceState is 0, and expects the chat's plugin
 * bar to offer the envelope but no voice call. On the envelope screen it checks the balance,
 * rejects 105 with a toast, then confirms 500. It then checks the payment, the sender's balance
 * and the IM6:ConchMsg sent to the receiver. The second opens the screen straight for a group and
 * sends 500 in 90 shares. The @After step, and a finally block for the group rows, remove the rows
 * these tests add.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.activity.ConversationActivityTest.shows;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The chat offers the conch envelope to a user who holds conch (and no calls where the other user
 * takes none); its screen checks the amount against the server's limits, and a confirmed envelope
 * is paid on the server and goes to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class IMRedEnvelopeWithShellActivityTest {
    /**
     * Shared by both tests and started once, so rows one test leaves behind stay visible to the
     * other.
     */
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
        // Both tests insert uid 10721, so its rows, and those of 10722, are removed after each
        // test so that a later insert does not sit beside an older row for the same user.
        for (String table : new String[] {"users", "sessions", "im_settings", "conch_envelopes", "im_offline"}) {
            backend.state.table(table).removeIf(row -> "10721".equals(String.valueOf(row.get("uid"))) || "10722".equals(String.valueOf(row.get("uid"))));
        }
        // Messages carry the sender in senderUserId rather than uid, so they are cleared
        // separately.
        backend.state.table("im_messages").removeIf(row -> "10721".equals(String.valueOf(row.get("senderUserId"))));
    }

    @Test
    public void anEnvelopeSentFromTheChatIsPaidAndGoesToTheChat() throws Exception {
        // The inserted row is kept to read the sender's balance after payment.
        Map<String, Object> sender = backend.state.insert("users", "uid", "10721", "rid", "20721", "alias", "发红包的", "conch", "1000");
        backend.state.insert("users", "uid", "10722", "rid", "20722", "alias", "收红包的");
        // The receiver's voiceState of 0 is why the plugin bar must not offer "语音通话".
        backend.state.insert("im_settings", "uid", "10722", "voiceState", 0);
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10721"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10721\",\"rid\":\"20721\"}", UserBean.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startIM6Conversation(host, true, "10722", "收红包的", null);
        // The started intent is read at once, without await, so the conversation must be started
        // synchronously by startIM6Conversation.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        View bar = chat.conversationFragment.getRongExtension();
        // The private-chat plugins load asynchronously; the bar's texts are read only after they
        // are in.
        await(() -> chat.privatePluginsLoaded ? true : null);
        String board = texts(bar);
        // The bar's text is the assertion message, so a failure shows what the bar held.
        assertTrue(board, board.contains("红包") && !board.contains("语音通话"));
        find(bar, "红包").performClick();
        IMRedEnvelopeWithShellActivity shell = Robolectric.buildActivity(IMRedEnvelopeWithShellActivity.class,
                await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        // The balance is shown with a thousands separator, so 1000 conch reads as "1,000".
        await(() -> "贝壳余额：1,000".equals(shell.binding.tvRemainingShells.getText().toString()) ? true : null);
        View screen = shell.getWindow().getDecorView();
        // The whole window is measured and laid out at 1080x1920 so views get real sizes; the
        // height check on the send button needs this.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(shows(shell.findViewById(cn.v6.garnetro.R.id.titlebar_default), "发贝壳红包"));
        assertTrue(shell.binding.btSedRedEnvelope.getHeight() > 0);

        // 105 is inside 100 to 5000 but not a multiple of 10, so it is rejected with the toast
        // checked below and no confirm dialog is added.
        shell.binding.etTotalConchNum.setText("105");
        shell.binding.btSedRedEnvelope.performClick();
        // Lets the main looper run so the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("红包金额需在100到5000贝壳之间，且为10的倍数", ShadowToast.getTextOfLatestToast());
        assertTrue(shell.getSupportFragmentManager().findFragmentByTag("HandOutRedEnvelopesDialogFragment") == null);

        Thread.sleep(1100); // past the button's one-second throttle
        shell.binding.etTotalConchNum.setText("500");
        // The fee is a tenth of the total: 500 gives 50, so the envelope carries 500 − 50 = 450
        // and the sender's 1000 drops to 500.
        assertEquals("手续费50贝壳", shell.binding.tvServiceCharge.getText().toString());
        shell.binding.btSedRedEnvelope.performClick();
        DialogFragment confirm = await(() -> (DialogFragment) shell.getSupportFragmentManager()
                .findFragmentByTag("HandOutRedEnvelopesDialogFragment"));
        // The dialog object exists only after the fragment is shown, so it is awaited;
        // btn_group_share is the confirm button.
        await(() -> confirm.getDialog()).findViewById(R.id.btn_group_share).performClick();
        await(() -> shell.isFinishing() ? true : null);

        Map<String, Object> envelope = backend.state.find("conch_envelopes", "uid", "10721");
        assertEquals("10722", envelope.get("tuid"));
        assertEquals("450", String.valueOf(envelope.get("conch")));
        assertEquals("500", String.valueOf(sender.get("conch")));
        // The sender may have other messages, so the envelope message is picked out by its
        // objectName IM6:ConchMsg.
        Map<String, Object> message = await(() -> backend.state.findAll("im_messages", "senderUserId", "10721").stream()
                .filter(row -> "IM6:ConchMsg".equals(row.get("objectName"))).findFirst().orElse(null));
        assertEquals("10722", message.get("targetId"));
        // The message content carries the envelope's server id, which ties the chat message to the
        // payment.
        assertTrue(String.valueOf(message.get("content")).contains(String.valueOf(envelope.get("id"))));
    }

    /** A group envelope of 90 shares, within the limit of 100 that the screen tells of, is sent. */
    @Test
    public void aGroupEnvelopeOfNinetySharesIsSent() {
        // The same sender as in the first test is inserted again; the @After step removes it,
        // while the group rows are removed in the finally block below.
        backend.state.insert("users", "uid", "10721", "rid", "20721", "alias", "发红包的", "conch", "1000");
        backend.state.insert("groups", "gid", "30721", "owner", "10721", "alias", "红包群");
        backend.state.insert("group_members", "gid", "30721", "uid", "10721");
        try {
            Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10721"));
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10721\",\"rid\":\"20721\"}", UserBean.class));
            // Opened straight from an intent carrying key_group_gid, without a chat, which puts
            // the screen in group mode with a share count.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMRedEnvelopeWithShellActivity.class)
                    .putExtra("key_group_gid", "30721");
            IMRedEnvelopeWithShellActivity shell = Robolectric.buildActivity(IMRedEnvelopeWithShellActivity.class, intent).setup().get();
            await(() -> "贝壳余额：1,000".equals(shell.binding.tvRemainingShells.getText().toString()) ? true : null);

            shell.binding.etTotalConchNum.setText("500");
            // 90 shares stays within the screen's limit of 100.
            shell.binding.etTotalSendNum.setText("90");
            shell.binding.btSedRedEnvelope.performClick();
            DialogFragment confirm = await(() -> (DialogFragment) shell.getSupportFragmentManager()
                    .findFragmentByTag("HandOutRedEnvelopesDialogFragment"));
            await(() -> confirm.getDialog()).findViewById(R.id.btn_group_share).performClick();
            Map<String, Object> envelope = await(() -> backend.state.find("conch_envelopes", "uid", "10721"));
            assertEquals("30721", envelope.get("gid"));
            assertEquals("90", String.valueOf(envelope.get("num")));
        } finally {
            // In finally so the group and its members go even when an assertion fails, since the
            // @After cleanup does not cover these tables.
            backend.state.table("groups").removeIf(row -> "30721".equals(String.valueOf(row.get("gid"))));
            backend.state.table("group_members").removeIf(row -> "30721".equals(String.valueOf(row.get("gid"))));
        }
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose text equals text
     * exactly, or null if none does; contentEquals compares a styled CharSequence by its
     * characters.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
