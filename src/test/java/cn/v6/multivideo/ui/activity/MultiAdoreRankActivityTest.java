/*
 * Opens MultiAdoreRankActivity with the intent that its startSelf builds, against the stub
 * backend. The first test polls until the rank list becomes visible and checks the header texts.
 * It then measures and lays out the list so its rows get bound view holders. The second test shows
 * that an empty uid makes the activity finish during create and show a toast.
 */
package cn.v6.multivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * An anchor's weekly adore rank: this week's total and givers (the most first) and last week's top
 * giver on the knight seat, from the gifts the server recorded; without whose rank it is, the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiAdoreRankActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Uses a throwaway host activity only to capture the intent that startSelf would start, with
     * whatever extras it writes for the uid and the room.
     */
    private static Intent started(String uid, String rid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiAdoreRankActivity.startSelf(host, uid, rid);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsTheWeeksGiversAndTheKnight() {
        MultiAdoreRankActivity activity = Robolectric.buildActivity(MultiAdoreRankActivity.class, started("10002", "20002")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Polls up to 500 times, about 5 seconds, running the main looper between sleeps so that
        // the posted server results get applied; the assertion after the loop reports a timeout.
        for (int i = 0; i < 500 && list.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("本周收礼：16500钻", text(activity, R.id.tv_totle_zuan));
        assertEquals("主播小六", text(activity, R.id.tv_my_name));
        assertEquals("歌手阿杰", text(activity, R.id.tv_other_name));
        assertEquals("上周贡献：800钻", text(activity, R.id.tv_contribution_num));

        // Without an explicit measure and layout, the list binds no rows, and
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("歌手阿杰", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        // The two givers add up to the weekly total: 15000 shown as "1.5万", plus 1500 shown as
        // "1,500", makes 16500.
        assertEquals("1.5万", ((TextView) first.findViewById(R.id.tv_contribution_num)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1,500", ((TextView) second.findViewById(R.id.tv_contribution_num)).getText().toString());
    }

    @Test
    public void closesWithoutWhoseRankItIs() {
        // Only create() is run, because the activity is expected to finish inside it.
        MultiAdoreRankActivity activity = Robolectric.buildActivity(MultiAdoreRankActivity.class, started("", "20002")).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("被查看人信息有误~", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
