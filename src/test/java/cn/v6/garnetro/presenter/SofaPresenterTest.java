/*
 * Drives the room's sofa presenter against the stub backend in two steps. First, opening the
 * dialog for seat 1 fetches the seeded seat of room 20002. Then a seat built in the test is passed
 * to updateSofa, the way a chat socket message would arrive. The login token and the seat row must
 * be in place before the presenter is built, and the seat list is polled, with the main looper
 * idling, until the server's answer has made rows.
 */
package cn.v6.garnetro.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.v6.room.bean.SofaBean;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.YoungRoomFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import stubserver.Backend;

/**
 * The room's sofa: opening the dialog asks the server for the anchor's seats and shows who sits
 * where (the seat asked for selected); a seat change from the chat socket shows at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SofaPresenterTest {

    /**
     * One stub server for the whole class, started before any test runs.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheServersSeatsAndTheirChanges() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        // The only seeded seat is site 1 with this alias, so the first row is expected to read
        // 1号沙发 followed by that alias.
        backend.state.insert("sofas", "rid", "20002", "site", "1", "uid", "10003", "alias", "沙发客", "picuser", "");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SofaPresenter presenter = new SofaPresenter(activity, new YoungRoomFragment());
        presenter.setLifecycleOwner(activity);
        presenter.setRuid("10002");
        presenter.setSofaMap(Collections.emptyMap());

        // Seat 1 is the one asked for, which is why the first row must come back selected.
        presenter.showDialog(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout seats = dialog.findViewById(R.id.ll_sofa_seats);
        // Polls for up to 20 seconds in 50 ms steps; each step idles the main looper so the answer
        // posted there can add rows.
        long end = System.currentTimeMillis() + 20000;
        while (seats.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1号沙发: 沙发客", name(seats.getChildAt(0)));
        assertTrue(seats.getChildAt(0).isSelected());

        SofaBean socketSeat = new SofaBean();
        socketSeat.setSite("2");
        socketSeat.setUid("10001");
        socketSeat.setAlias("新来的");
        // No looper idling follows, so the second row and the hidden empty view must already be in
        // place when updateSofa returns.
        presenter.updateSofa(socketSeat);
        assertEquals("2号沙发: 新来的", name(seats.getChildAt(1)));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sofa_empty).getVisibility());
    }

    private static String name(View seat) {
        return ((TextView) seat.findViewById(R.id.tv_sofa_name)).getText().toString();
    }
}
