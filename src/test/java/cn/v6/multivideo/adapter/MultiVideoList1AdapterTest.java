package cn.v6.multivideo.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.MultiVideoItem;

/**
 * The video-date room list as its fragment builds it (no banner): with the new-anchor slot on and
 * a single PK entry, which adds no PK row, the slot follows the fourth room, so each room shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoList1AdapterTest {

    @Test
    public void theNewAnchorSlotFollowsTheFourthRoomWithOnePkEntry() {
        MultiVideoList1Adapter adapter = new MultiVideoList1Adapter(null, true);
        List<MultiVideoItem> rooms = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rooms.add(new MultiVideoItem());
        }
        adapter.setPkList(Collections.singletonList(new ListPkRecommendBean()));
        adapter.setNewAnchor("1");
        adapter.setData(rooms);

        assertEquals(6, adapter.getItemCount());
        for (int position = 0; position < 6; position++) {
            int expected = position == 4 ? MultiVideoList1Adapter.TYPE_NEW_ANCHOR : MultiVideoList1Adapter.TYPE_ITEM;
            assertEquals("row " + position, expected, adapter.getItemViewType(position));
        }
    }
}
