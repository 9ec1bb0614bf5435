/*
 * Runs the profile edit flow end to end under Robolectric, with a fresh backend seeded with user
 * 19301 and the edit page built directly. Clicking the nickname row starts the text editor for a
 * result. The editor is then built from that very started intent, so it receives the current
 * nickname as its info extra. Its submit is clicked first with blanks and then with a new name,
 * and the result intent it sets is fed back into the edit page with receiveResult. The test then
 * polls until the page shows the nickname re-read from the server and compares it with the stored
 * user row.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.MeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * Edit profile: a new nickname is saved by the server and the page shows it as the server gives it
 * back; an empty one is refused before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalEditActivityTest {

    @Test
    public void editedNicknameIsSavedAndShownAsTheServerGivesIt() {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "19301", "rid", "29301", "alias", "编辑前", "password", "p", "coin6", "0");
        backend.state.insert("sessions", "encpass", "seed-token-19301", "uid", "19301");
        MeTestSupport.login("19301", "29301");

        PersonalEditActivity activity = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        TextView alias = activity.findViewById(R.id.tv_alias);
        // The alias row is filled only after the user's info arrives, so the click below waits for
        // it.
        await(() -> alias.getText().toString().equals("编辑前"));
        alias.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("编辑前", edit.intent.getStringExtra("info"));

        PersonalEditInfoActivity editor = Robolectric.buildActivity(PersonalEditInfoActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_personal_info)).setText("  ");
        editor.findViewById(R.id.titlebar_right_frame).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.et_personal_info)).setText("编辑后");
        editor.findViewById(R.id.titlebar_right_frame).performClick();
        // The editor's own result intent, not a hand-built one, is what the page receives below.
        Intent result = shadowOf(editor).getResultIntent();

        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, result);
        // the saved nickname is read again from the server and shows on the page, with no error toast
        await(() -> alias.getText().toString().equals("编辑后"));
        // The backend row shows the save reached the server, not just the screen.
        assertEquals("编辑后", backend.state.user("19301").get("alias"));
        assertNotEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
