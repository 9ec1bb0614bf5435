/*
 * Starts the recommendation page shown after a closed room through its own startSelf helper,
 * launched from a bare activity. It lays the pull-to-refresh list out once it has items and checks
 * that the first item is the PK pair with both names.
 */
package cn.v6.multivideo.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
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

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class MultiVideoCloseRecommendDialogActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The recommendations after a closed room: a first page that carries the PK pair shows it above the rooms. */
    @Test
    public void showsThePkPairAndTheRooms() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MultiVideoCloseRecommendDialogActivity.startSelf(room, "", "舞蹈小美");
        // startSelf starts the page directly rather than through the router, so the intent can be
        // read at once without waiting.
        Intent intent = shadowOf(room).getNextStartedActivity();
        MultiVideoCloseRecommendDialogActivity activity =
                Robolectric.buildActivity(MultiVideoCloseRecommendDialogActivity.class, intent).setup().get();

        // The rows live in the RecyclerView inside the pull-to-refresh view.
        RecyclerView list = activity.refreshView.getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A 4000 px height bound lets more rows be laid out than a single screen would hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);

        // Four items: the PK pair first, then the rooms.
        assertEquals(4, list.getAdapter().getItemCount());
        View pk = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阿杰", ((TextView) pk.findViewById(R.id.tv_name_left)).getText().toString());
        assertEquals("晴天", ((TextView) pk.findViewById(R.id.tv_name_right)).getText().toString());
    }
}
