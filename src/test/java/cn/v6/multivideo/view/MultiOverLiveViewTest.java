/*
 * Builds MultiOverLiveView directly in a plain FragmentActivity for a closed room that carries
 * only its anchor's alias. It checks that alias, then waits until the recommended-room list holds
 * one item per row of the backend's multi_rooms table. It lays the list out and checks the alias
 * in the first room.
 */
package cn.v6.multivideo.view;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.R;
import stubserver.Backend;

/**
 * The page over a video-date room that has closed (nothing in the program puts it up): the
 * closed room's anchor and the rooms the server recommends (videoLove-room-recommendList.php), the busiest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiOverLiveViewTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void showsTheAnchorAndTheRecommendedRooms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setAlias("晴天");
        WrapRoomInfo closed = new WrapRoomInfo();
        closed.setRoominfoBean(roominfo);
        // The activity fills all three context and owner parameters.
        MultiOverLiveView page = new MultiOverLiveView(activity, activity, activity, closed);
        activity.setContentView(page);

        assertEquals("晴天", ((TextView) page.findViewById(R.id.nicknameTv)).getText().toString());
        RecyclerView rooms = page.findViewById(R.id.rv_video_list);
        // The expected count comes from the backend table itself, so it follows whatever rooms the
        // backend holds.
        int live = backend.state.table("multi_rooms").size();
        waitFor(() -> rooms.getAdapter().getItemCount() == live);
        // An explicit measure and layout make the list bind its rows, so the first view holder can
        // be read.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rooms.layout(0, 0, 1080, 4000);
        assertEquals(live, rooms.getAdapter().getItemCount());
        TextView first = rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guest_alias);
        // The first room shown is expected to be the one whose guest alias is "舞蹈小美".
        assertEquals("舞蹈小美", first.getText().toString());
    }
}
