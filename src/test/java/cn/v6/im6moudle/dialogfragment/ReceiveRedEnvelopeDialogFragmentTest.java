/*
 * Checks a conch red envelope end to end across two users. As 10801, with 1,000 conch, the test
 * opens the chat and goes "+" then "红包". It builds the envelope screen from the recorded intent,
 * waits for the balance, sends 200 and confirms in the share dialog. Opening the envelope row as
 * the sender shows the waiting text with the take control disabled. The chat is then reopened as
 * 10802; he takes the envelope, the test waits for his receipt row and compares its amount with
 * his user row and with the dialog. Finally it follows the details link into
 * IMRedEnvelopeListActivity. open() and withText() search the view tree and wait for views to be
 * laid out; seen() is their shared test.
 */
package cn.v6.im6moudle.dialogfragment;

import static cn.v6.im6moudle.activity.ConversationActivityTest.openChat;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.activity.IMRedEnvelopeListActivity;
import cn.v6.im6moudle.activity.IMRedEnvelopeWithShellActivity;
import cn.v6.im6moudle.manager.RongYunManager;

import com.example.im6moudle.R;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

/**
 * A conch envelope sent from the private chat's 红包 screen shows as a row in both chats. Opened by
 * its sender it waits for the other user; the other user takes it, the server records his share and
 * he sees its amount; the details list then shows him among those who took one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRedEnvelopeDialogFragmentTest {
    /**
     * Started once for the class in startBackend; both sides of the chat read and write its state.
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
    }

    @Test
    public void theSenderWaitsAndTheOtherUserTakesTheEnvelopeAndSeesItInTheList() throws Exception {
        // The balance of 1000 is what the envelope screen must show as "1,000" before a send is
        // allowed.
        backend.state.insert("users", "uid", "10801", "rid", "20801", "alias", "发红包的人", "conch", "1000");
        // The inserted row is kept. After the take, its conch is compared with the receipt's, so
        // the server must credit the taker in this same row.
        Map<String, Object> taker = backend.state.insert("users", "uid", "10802", "rid", "20802", "alias", "抢红包的人");
        ActivityController<ConversationActivity> controller = openChat("10801", "10802");
        ConversationActivity chat = controller.get();
        // The "+" board's plugins load asynchronously, so the search for its entries waits for
        // this flag first.
        await(() -> chat.privatePluginsLoaded ? true : null);
        // withText matches only visible, laid-out TextViews, so each tap waits until its entry is
        // really on screen.
        await(() -> withText(chat.conversationFragment.getRongExtension(), "+")).performClick();
        await(() -> withText(chat.conversationFragment.getRongExtension(), "红包")).performClick();
        // The 红包 entry only records an intent; the test builds the envelope screen from it and
        // runs its lifecycle.
        IMRedEnvelopeWithShellActivity shell = Robolectric.buildActivity(IMRedEnvelopeWithShellActivity.class,
                await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        // the screen shows a balance of 0 until the server's answer is in, and a tap before it meets limits of 0
        await(() -> "贝壳余额：1,000".contentEquals(shell.binding.tvRemainingShells.getText()) ? true : null);
        // A total of 200 conch, within the balance of 1000.
        shell.binding.etTotalConchNum.setText("200");
        shell.binding.btSedRedEnvelope.performClick();
        DialogFragment confirm = await(() -> (DialogFragment) shell.getSupportFragmentManager()
                .findFragmentByTag("HandOutRedEnvelopesDialogFragment"));
        // getDialog() stays null until the confirm fragment's dialog exists; btn_group_share is
        // the button that sends.
        await(() -> confirm.getDialog()).findViewById(R.id.btn_group_share).performClick();
        // The screen finishes once the envelope is sent, which means its message should be in the
        // chat.
        await(() -> shell.isFinishing() ? true : null);
        // Opens the envelope from the sender's side; his take control must stay disabled.
        View grab = open(chat);
        assertEquals("等待对方领取", ((TextView) chat.getSupportFragmentManager().findFragmentByTag("ReceiveRedEnvelopeDialogFragment")
                .requireView().findViewById(R.id.grab_red_envelope_content)).getText().toString());
        assertFalse(grab.isEnabled());
        // The sender's chat is torn down before the same conversation opens as the other user.
        controller.pause().stop().destroy();

        // Reusing controller means the finally block destroys the other user's chat.
        controller = openChat("10802", "10801");
        ConversationActivity other = controller.get();
        try {
            grab = open(other);
            assertTrue(grab.isEnabled());
            grab.performClick();
            // The server writes a conch_receipts row for 10802 once his take goes through.
            Map<String, Object> receipt = await(() -> backend.state.find("conch_receipts", "uid", "10802"));
            // Both values pass through String.valueOf, so a number and a string of the same amount
            // compare equal.
            assertEquals(String.valueOf(receipt.get("conch")), String.valueOf(taker.get("conch")));
            View dialog = other.getSupportFragmentManager().findFragmentByTag("ReceiveRedEnvelopeDialogFragment").requireView();
            TextView account = dialog.findViewById(R.id.red_envelop_account);
            // Polls until the amount view is visible and non-empty, because it fills in after the
            // take's answer.
            await(() -> seen(account) && account.getText().length() > 0 ? true : null);
            assertEquals(String.valueOf(receipt.get("conch")), account.getText().toString());

            // The details link becomes visible only after the take; tapping it earlier would do
            // nothing visible.
            await(() -> seen(dialog.findViewById(R.id.red_envelop_to_detail)) ? true : null);
            dialog.findViewById(R.id.red_envelop_to_detail).performClick();
            // Each poll removes one recorded intent, so any started activity other than the list
            // is skipped and dropped.
            Intent intent = await(() -> {
                Intent started = shadowOf(other).getNextStartedActivity();
                return started != null && IMRedEnvelopeListActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            });
            IMRedEnvelopeListActivity list = Robolectric.buildActivity(IMRedEnvelopeListActivity.class, intent).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycle_view_contact);
            // Row 1 is read below, so the adapter must exist and at least two rows must be laid
            // out.
            await(() -> rows.getAdapter() != null && rows.getChildCount() > 1 ? true : null);
            assertEquals("抢红包的人", ((TextView) rows.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
            // open() reads the newest row of the chat, so messages left by 10801 would show up as
            // envelope rows in later tests; they are removed here even when an assertion fails.
            backend.state.table("im_messages").removeIf(row -> "10801".equals(row.get("senderUserId")));
        }
    }

    /** taps the envelope's row as it shows in the chat; the take control once the dialog shows it */
    private static View open(ConversationActivity chat) {
        // The row of the envelope is the newest, that is the last child of the message list.
        ListView messages = chat.conversationFragment.getMessageListView();
        // Yields null while the list has no children, or while the last row has no envelope layout
        // yet.
        View row = await(() -> messages.getChildCount() == 0 ? null
                : messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.layout_redbag_bg));
        await(() -> seen(row) ? true : null);
        // No greeting was typed on the envelope screen, so the row shows this default text.
        assertEquals("恭喜发财，大吉大利", ((TextView) row.findViewById(R.id.tv_redbag_msg)).getText().toString());
        row.performClick();
        // The dialog is looked up by its tag and is null until the row tap has added it.
        ReceiveRedEnvelopeDialogFragment dialog = await(() -> (ReceiveRedEnvelopeDialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("ReceiveRedEnvelopeDialogFragment"));
        // Returns the take control only once the dialog's view exists and the control is seen; the
        // caller then checks whether it is enabled.
        return await(() -> dialog.getView() != null && seen(dialog.getView().findViewById(R.id.grab_red_envelope))
                ? dialog.getView().findViewById(R.id.grab_red_envelope) : null);
    }

    /** what a user sees: shown, and laid out with a size */
    private static boolean seen(View view) {
        // isShown covers the view and all its ancestors being visible and attached; a width and
        // height above 0 mean layout has run.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Searches depth-first in child order and returns the first match, or null so await keeps
     * polling. contentEquals compares the text even when it is a styled CharSequence rather than a
     * String.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && seen(view) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
