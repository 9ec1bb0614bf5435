/*
 * Checks that CommentListAdapter's delete confirmation acts on the comment whose delete button was
 * tapped, not on whatever its recycled row shows when the dialog is confirmed. The adapter's owner
 * uid matches the logged-in user. The first row is bound and its delete tapped, then the same view
 * is rebound to the second comment before the positive button is pressed. The callback must
 * receive only the first bean.
 */
package cn.v6.smallvideo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.CommentListItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommentListAdapterTest {

    /** The comment whose delete the owner confirms is deleted, though the list rebinds its row meanwhile. */
    @Test
    public void confirmingDeletesTheChosenComment() {
        MeTestSupport.login("10001", "20001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListItemBean first = comment("1", "第一条");
        CommentListItemBean second = comment("2", "第二条");
        List<CommentListItemBean> deleted = new ArrayList<>();
        // The beans are wrapped in an ArrayList because List.of returns an immutable list.
        CommentListAdapter adapter = new CommentListAdapter(activity, new ArrayList<>(List.of(first, second)),
                new CommentListAdapter.CommentListCallback() {
                    @Override
                    public void delComment(String messageId, CommentListItemBean bean) {
                        deleted.add(bean);
                    }

                    @Override
                    public void repetComment(CommentListItemBean bean) {
                    }
                });
        // Matches the uid logged in above, so the current user is the list's owner.
        adapter.belongUid = "10001";
        FrameLayout parent = new FrameLayout(activity);
        // Binds position 0, the first comment, into a new row view.
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.tv_delete).performClick();
        // Passing the row as convertView rebinds that same view to the second comment while the
        // dialog is still open.
        adapter.getView(1, row, parent);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything posted to the main looper by the confirmation before asserting.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(first), deleted);
    }

    private static CommentListItemBean comment(String stm, String msg) {
        // The stm value serves as each comment's distinct id; uid 10002 is a commenter other than
        // the owner 10001.
        return JsonParseUtils.json2Obj("{\"stm\":\"" + stm + "\",\"uid\":\"10002\",\"alias\":\"评论的人\",\"userpic\":\"\",\"msg\":\""
                + msg + "\",\"tm\":\"1700000000\",\"tuid\":\"0\"}", CommentListItemBean.class);
    }
}
