/*
 * Checks the serve page inside a bare FragmentActivity. It must list the users the server has
 * 11921 serving, and its search button must send a search and change its label at once. The
 * backend is seeded inside the test itself, and the host is destroyed at the end.
 */
package cn.v6.garnetro.ui.IM;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.xiuchang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServeFragmentTest {

    /** The serve page lists the users the server has its user serving; a search is sent and starts the wait. */
    @Test
    public void showsTheServedUsersAndSearches() {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "11921", "rid", "21921", "alias", "客服", "coin6", "0", "wealth", "0", "picuser", "");
        backend.state.insert("sessions", "encpass", "seed-token-11921", "uid", "11921");
        backend.state.insert("users", "uid", "11922", "rid", "21922", "alias", "用户", "coin6", "0", "wealth", "0", "picuser", "");
        // The serve relation makes 11922 the only row the page should list.
        backend.state.insert("oldim_serve", "uid", "11921", "tuid", "11922");
        MeTestSupport.login("11921", "21921");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServeFragment.newInstance()).commitNow();
        ListView list = controller.get().findViewById(R.id.listView);
        MeTestSupport.await(() -> list.getCount() == 1);
        // The row shows the served user's uid, not their alias.
        assertEquals("11922", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("19", ((TextView) controller.get().findViewById(R.id.tv_serve_num)).getText().toString());

        TextView search = controller.get().findViewById(R.id.tv_serve_search);
        search.performClick();
        // The label is checked right after the click, before any reply from the server could
        // arrive.
        assertEquals("等待03:00", search.getText().toString());
        // Passes once the server has stored a search row for 11921.
        MeTestSupport.await(() -> backend.state.find("oldim_serve_searches", "uid", "11921"));
        controller.destroy();
    }
}
