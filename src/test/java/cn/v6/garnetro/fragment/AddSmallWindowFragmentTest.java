/*
 * Tests AddSmallWindowFragment of fan-group type on a bare activity for logged-in user 10001.
 * First it commits with empty text and expects a toast and no stored row. Then it enters text,
 * commits, and waits for the view model shared with the activity to signal the move to the list.
 * Last it checks the stored row and the cleared input.
 */
package cn.v6.garnetro.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.viewmodel.SmallWindowInteractiveViewModel;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** Adding a fan-group small window: empty text is refused, a text reaches the server and the page goes to the list. */
@RunWith(RobolectricTestRunner.class)
public class AddSmallWindowFragmentTest {
    /**
     * Started once for the class in startBackend.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void addedWindowIsKeptByTheServer() {
        MeTestSupport.login("10001", "20001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddSmallWindowFragment fragment = AddSmallWindowFragment.Companion.newInstance(AddSmallWindowFragment.TYPE_FAN_GROUP);
        // commitNow adds the fragment at once, so its view exists for the requireView calls that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EditText input = fragment.requireView().findViewById(R.id.et_add_content);

        fragment.requireView().findViewById(R.id.tv_commit).performClick();
        // Runs posted main-looper work so the refusal toast has been shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // find gives null when no row matches, which shows nothing went to the server.
        assertNull(backend.state.find("small_windows", "uid", "10001"));

        input.setText("欢迎来到直播间");
        // Commits by a direct call instead of a click; the empty-text case above went through the
        // button.
        fragment.commitWindow();
        // Scoped to the activity, so this is the same instance the fragment posts its signal to.
        SmallWindowInteractiveViewModel shared = new ViewModelProvider(activity).get(SmallWindowInteractiveViewModel.class);
        // Waits until the go-to-list LiveData has a value, which happens after the server has
        // answered.
        await(() -> shared.getGotoWindowListLiveData().getValue());
        Map<String, Object> row = backend.state.find("small_windows", "uid", "10001");
        // The fan-group type is stored as "1".
        assertEquals("1", row.get("type"));
        assertEquals("欢迎来到直播间", row.get("content"));
        // A successful commit leaves the input empty.
        assertEquals("", input.getText().toString());
    }
}
