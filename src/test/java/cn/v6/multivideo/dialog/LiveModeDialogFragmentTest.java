/*
 * Choosing friend chat with no password shows a toast and posts nothing. Once a password is typed,
 * confirming posts a FriendChatStateEvent carrying the choice and the password, and the dialog
 * closes. The test subscribes to the bus before showing the dialog, so the event is caught. It
 * then waits for the event, because the post is not asserted to arrive synchronously.
 */
package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.FriendChatStateEvent;

import com.common.bus.V6RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Choosing the live mode: a friend chat needs a password; with one, the choice and the password
 * are posted and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveModeDialogFragmentTest {

    @Test
    public void friendChatNeedsAPassword() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<FriendChatStateEvent> posted = new AtomicReference<>();
        // Subscribing before any click means posted keeps the latest event, and stays null while
        // nothing has been posted.
        V6RxBus.INSTANCE.toObservable("LiveModeDialogFragmentTest", FriendChatStateEvent.class).subscribe(posted::set);
        LiveModeDialogFragment dialog = new LiveModeDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "live_mode");
        // Running the pending transaction creates the dialog's view, so requireView below does not
        // throw.
        activity.getSupportFragmentManager().executePendingTransactions();

        dialog.requireView().findViewById(R.id.chat_friends).performClick();
        dialog.requireView().findViewById(R.id.determine).performClick();
        assertEquals("请检查输入密码是否正确", ShadowToast.getTextOfLatestToast());
        assertNull(posted.get());

        ((EditText) dialog.requireView().findViewById(R.id.friend_chat_password)).setText("6688");
        dialog.requireView().findViewById(R.id.determine).performClick();
        // waitFor polls until the event has arrived.
        waitFor(() -> posted.get() != null);
        assertTrue(posted.get().isFriendChat());
        assertEquals("6688", posted.get().getPassword());
        // Either check passes: the dismissal may still be in progress or already complete when
        // this line runs.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
