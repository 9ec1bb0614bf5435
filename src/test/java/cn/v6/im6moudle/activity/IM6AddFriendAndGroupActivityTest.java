/*
 * Checks the add-friend-and-group activity opened through its ARouter route. Each test seeds
 * users, and groups where needed, stores a session, and navigates from a plain host activity. It
 * then takes the intent Robolectric recorded and builds the target activity from it, so the extras
 * the route set reach the page. The friend test checks that a blank search shows a toast and that
 * a room-id search lists the matching user. The group test opens the group tab and checks that
 * only groups the user is not in are recommended.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.fragment.IM6AddFriendFragment;
import cn.v6.im6moudle.fragment.IM6AddGroupFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * /im6/im_add_friend_and_group_activity: the add-friend tab finds the user of a room id, whom the
 * user may add; the add-group tab recommends the groups the user is not in, with their owner and size.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6AddFriendAndGroupActivityTest {
    /**
     * Started once per class and shared by both tests.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void friendTabFindsTheUserOfARoomId() {
        // The searcher, 10753, looks for the user whose rid is 20754.
        backend.state.insert("users", "uid", "10753", "rid", "20753", "alias", "找朋友的");
        backend.state.insert("users", "uid", "10754", "rid", "20754", "alias", "五四房主");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10753"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10753\",\"rid\":\"20753\"}", UserBean.class));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, navigation does not start the page; it only records the intent that
        // is awaited next.
        ARouter.getInstance().build("/im6/im_add_friend_and_group_activity").navigation(home);
        Intent intent = await(() -> shadowOf(home).getNextStartedActivity());
        IM6AddFriendAndGroupActivity page = Robolectric.buildActivity(IM6AddFriendAndGroupActivity.class, intent).setup().get();
        // A fragment is taken only once its view exists, because requireView below throws if it
        // does not.
        IM6AddFriendFragment friends = await(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6AddFriendFragment && f.getView() != null).map(f -> (IM6AddFriendFragment) f).findFirst().orElse(null));
        EditText search = friends.requireView().findViewById(R.id.et_search);
        // A lone space is treated as no room id. The posted toast shows only after the main looper
        // runs.
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals("请输入房间号", ShadowToast.getTextOfLatestToast());

        search.setText("20754");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Wait until the search results from the server are filled in.
        await(() -> friends.searchResults.isEmpty() ? null : true);
        RecyclerView list = friends.requireView().findViewById(R.id.rv_result);
        // A RecyclerView creates its row views only after measure and layout; without them texts
        // would find no rows. The size here is exactly 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        // The row must show the alias, the room id and the add-friend button label.
        assertTrue(shown, shown.contains("五四房主") && shown.contains("20754") && shown.contains("加好友"));
    }

    @Test
    public void groupTabRecommendsGroupsTheUserIsNotIn() {
        // 10751 belongs only to 30752, while 30751 has only its owner 10752 as a member, so 30751
        // alone should be recommended.
        backend.state.insert("users", "uid", "10751", "rid", "20751", "alias", "找群的");
        backend.state.insert("users", "uid", "10752", "rid", "20752", "alias", "五二群主");
        backend.state.insert("groups", "gid", "30751", "owner", "10752", "alias", "五二开黑群");
        backend.state.insert("groups", "gid", "30752", "owner", "10752", "alias", "已经在的群");
        backend.state.insert("group_members", "gid", "30751", "uid", "10752");
        backend.state.insert("group_members", "gid", "30752", "uid", "10751");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10751"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10751\",\"rid\":\"20751\"}", UserBean.class));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The "group" extra set to true opens the page on the group tab.
        ARouter.getInstance().build("/im6/im_add_friend_and_group_activity").withBoolean("group", true).navigation(home);
        Intent intent = await(() -> shadowOf(home).getNextStartedActivity());
        IM6AddFriendAndGroupActivity page = Robolectric.buildActivity(IM6AddFriendAndGroupActivity.class, intent).setup().get();
        IM6AddGroupFragment groups = await(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6AddGroupFragment).map(f -> (IM6AddGroupFragment) f).findFirst().orElse(null));
        // Wait until the fragment's list of groups has loaded.
        await(() -> groups.contactBeans.isEmpty() ? null : true);
        RecyclerView list = groups.recyclerView;
        // A spec of 0 is an UNSPECIFIED measure spec with size 0, enough for the layout call below
        // to add rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        // The owner line shows the owner's alias with his rid in brackets.
        assertTrue(shown, shown.contains("五二开黑群") && shown.contains("群主：五二群主 (20752)"));
        // 30752 already has 10751 as a member, so it must not be listed.
        assertFalse(shown.contains("已经在的群"));
    }
}
