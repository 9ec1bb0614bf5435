/*
 * The test seeds user 19001 in a backend started once for the class, signs in with a session the
 * backend issues, and shows UpdateAliasDialog on a plain FragmentActivity. It then taps confirm
 * twice: first with a taken nickname, then with the suggestion the server puts in the field.
 * waitFor polls until the field or the dialog changes.
 */
package cn.v6.garnetro.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.provider.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateAliasDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** A taken nickname comes back as the server's free suggestion; confirming that one saves it. */
    @Test
    public void takenNicknameIsReplacedBySuggestionThenSaved() throws Exception {
        backend.state.insert("users", "uid", "19001", "rid", "29001", "alias", "新人19001", "status", "1");
        Provider.writeEncpass(backend.state.newSession("19001"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateAliasDialog dialog = new UpdateAliasDialog(activity, activity, activity, "新人19001", "");
        dialog.show();
        EditText alias = dialog.findViewById(R.id.et_alias);
        // The current nickname 新人19001 has 7 characters, so the counter reads 7/10.
        assertEquals("7/10", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());

        alias.setText("主播小六");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> alias.getText().toString().equals("主播小六1"));
        // The first confirm only swaps in the suggestion; the stored alias is unchanged until the
        // second confirm.
        assertEquals("新人19001", backend.state.user("19001").get("alias"));

        Thread.sleep(1100); // past the button's repeat-tap guard
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("主播小六1", backend.state.user("19001").get("alias"));
    }
}
