/*
 * Seeds an anchor of its own, a fan, a live room and two gift records, then opens the fans ranking
 * through its ARouter route. The current-show list and the 30-day tab are checked. The gift on the
 * live show (500 coins, now) is the only current-show entry. The 30-day tab ranks the older
 * 1000-coin gift from another show first. Rows are built straight from the ListView adapter, and
 * the local waitFor polls the main looper. The added rows are removed after the class.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.provider.Provider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The anchor's fans ranking, opened by its route as the user card opens it: the show's list ranks
 * the gifts of the show now live, the 30-day tab those of the month, the most given first.
 */
@RunWith(RobolectricTestRunner.class)
public class FansRankingActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** the backend is shared by the tests: the anchor, his fan, room and gifts go again */
    @AfterClass
    public static void removeRoom() {
        // Locked on the state object, so the removal does not interleave with a request handled on
        // another thread that also locks it.
        synchronized (backend.state) {
            backend.state.table("rooms").removeIf(room -> "20431".equals(room.get("rid")));
            backend.state.table("users").removeIf(user -> "10431".equals(user.get("uid")) || "10099".equals(user.get("uid")));
            backend.state.table("room_gift_records").removeIf(gift -> "10431".equals(gift.get("tuid")));
        }
    }

    @Test
    public void ranksTheGiftsOfEachPeriod() {
        // Seconds, the unit the gift records' tm takes.
        long now = System.currentTimeMillis() / 1000;
        backend.state.insert("users", "uid", "10099", "rid", "20099", "alias", "老粉丝");
        // an anchor of its own: the other tests' gifts go to the seeded anchor's show; his fans
        // bonus gives the 30-day tab
        backend.state.insert("users", "uid", "10431", "rid", "20431", "alias", "榜单主播");
        // liveid 30431 marks the show now live. Only gifts with this liveid count for the show
        // list.
        backend.state.insert("rooms", "rid", "20431", "ruid", "10431", "liveid", "30431", "fansBonus", "1");
        backend.state.insert("room_gift_records", "uid", "10001", "tuid", "10431", "rid", "20431",
                "liveid", "30431", "coin", "500", "tm", now);
        // Given ten days ago on an earlier show 30430: out of the show list, inside the 30-day
        // window.
        backend.state.insert("room_gift_records", "uid", "10099", "tuid", "10431", "rid", "20431",
                "liveid", "30430", "coin", "1000", "tm", now - 10 * 86400);
        Provider.writeEncpass("seed-token-10001");
        Application app = RuntimeEnvironment.getApplication();
        // The route and its parameters are the ones the user card would pass; type "0" is sent as
        // given.
        ARouter.getInstance().build("/garnetro/fans_rank_activity").withString("id", "10431").withString("type", "0").navigation(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        FansRankingActivity activity = Robolectric.buildActivity(FansRankingActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_fans_rank);

        waitFor(() -> list.getAdapter() != null);
        // Only the live-show gift of 500 coins from 10001 counts, so one row.
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, "六间房用户", "500");

        findText(activity.findViewById(R.id.indicator), "30天").performClick();
        // In 30 days, 1000 from the fan beats 500 and ranks first, shown with a thousands
        // separator.
        assertRow(list, 0, "老粉丝", "1,000");
    }

    /**
     * A null convertView makes the adapter inflate a fresh row each time.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Checks name, coin text and a 1-based rank, so position 0 must read rank "1".
     */
    private static void assertRow(ListView list, int position, String name, String coins) {
        View row = row(list, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(coins, ((TextView) row.findViewById(R.id.tv_coin6)).getText().toString());
        assertEquals(String.valueOf(position + 1), ((TextView) row.findViewById(R.id.tv_rank)).getText().toString());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls at most 500 times, about 10 ms apart (roughly five seconds), idling the main looper
     * each time. On timeout it returns quietly and leaves the failure to the next assert.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
