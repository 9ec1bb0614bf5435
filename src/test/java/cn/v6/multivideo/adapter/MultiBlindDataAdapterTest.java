/*
 * The owner of the invited room in a blind-date PK sees the get-mic control only on his own room's
 * host seat, and that seat is labelled as his side. The test builds six identical seats, a call
 * handler for the blind-date type in PK mode, and an adapter over them. It marks the viewer as
 * owner or manager and puts the room on the right before binding the first two positions. The
 * opponent's host seat is at position 0 and the viewer's own host seat is at position 1.
 */
package cn.v6.multivideo.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.multivideo.util.MultiCallHandler;

/**
 * The seats of a video-date room's blind-date template in a PK with another room: the owner sees 上麦 on his
 * own room's empty host seat, which is on the right when his room was the invited one.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiBlindDataAdapterTest {

    @Test
    public void theInvitedRoomsOwnerSeesGetMicOnHisOwnHostSeat() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already in the activity when the
        // adapter is built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "seats").commitNow();
        List<MultiCallBean> seats = new ArrayList<>();
        // Every seat gets a user whose uid is "0", the same for all six, so any difference between
        // positions comes from the adapter's own placement rules and not from the data.
        for (int i = 0; i < 6; i++) {
            MultiUserBean user = new MultiUserBean();
            user.setUid("0");
            MultiCallBean seat = new MultiCallBean();
            seat.setMultiUserBean(user);
            seats.add(seat);
        }
        MultiCallHandler handler = new MultiCallHandler(activity, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
        MultiRoomPKAdapter adapter = new MultiRoomPKAdapter(handler, fragment, seats);
        // The adapter's view-model field is written directly, so the owner-or-manager flag is true
        // before any holder is bound.
        adapter.mRoomDataViewModel.getIsRoomMangerOrOwner().setValue(true);
        // false puts this room on the right, the invited side, which places its own host at
        // position 1 instead of position 0.
        adapter.setIsInLeft(false);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View opponentHost = bind(adapter, list, 0);
        View ownHost = bind(adapter, list, 1);
        assertEquals("我方主持", ((TextView) ownHost.findViewById(R.id.tv_seat_name)).getText().toString());
        assertEquals(View.VISIBLE, ownHost.findViewById(R.id.tv_get_mic).getVisibility());
        assertEquals(View.GONE, opponentHost.findViewById(R.id.tv_get_mic).getVisibility());
    }

    /**
     * Creates and binds a holder without attaching it to the list; the list only serves as the
     * parent the item view is inflated against, so no layout pass is needed.
     */
    private static View bind(MultiRoomPKAdapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
