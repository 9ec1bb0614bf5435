package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * Inviting friends into a room (/im6/invite_friends_activity with rid): the list shows the
 * friends, and the one picked is invited into that room on the server and gets its card in his chat.
 */
@RunWith(RobolectricTestRunner.class)
public class IMInviteFriendsListActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    @Test
    public void pickedFriendIsInvitedIntoTheRoom() throws Exception {
        backend.state.insert("users", "uid", "10791", "rid", "20791", "alias", "邀请人");
        backend.state.insert("users", "uid", "10792", "rid", "20792", "alias", "好友甲");
        backend.state.insert("im_friends", "uid", "10791", "fuid", "10792");
        backend.state.insert("im_friends", "uid", "10792", "fuid", "10791");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10791"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10791\",\"rid\":\"20791\"}", UserBean.class));

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/im6/invite_friends_activity").withString("rid", "20791").navigation(room);
        Intent intent = await(() -> shadowOf(room).getNextStartedActivity());
        IMInviteFriendsListActivity page = Robolectric.buildActivity(IMInviteFriendsListActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.pb_refreshview)).getRefreshableView();
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("好友甲", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        list.getChildAt(0).performClick();
        // the send button ignores a tap within 500 ms of the last guarded one, and an earlier test's tap
        // on the clock that restarts each test may lie just before this one
        FreshTapGuard.reset();
        page.findViewById(R.id.titlebar_right).performClick();
        try {
            await(() -> page.isFinishing() ? true : null);
        } catch (AssertionError e) {
            throw new AssertionError("not sent; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        Map<String, Object> invitation = backend.state.find("room_invitations", "tuid", "10792");
        assertEquals("20791", invitation.get("rid"));
        assertEquals("10791", invitation.get("uid"));
        // the friend gets the room's card from the inviter through the IM server
        Map<String, Object> card = backend.state.find("im_messages", "targetId", "10792");
        assertEquals("IM6:ShareLiveRoomMsg", card.get("objectName"));
        assertEquals("10791", card.get("senderUserId"));
        assertEquals("20791", new JSONObject(String.valueOf(card.get("content"))).getString("rid"));
    }
}
