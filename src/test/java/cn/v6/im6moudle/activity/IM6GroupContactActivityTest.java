/*
 * Checks creating a group from the add-group tab through the contact picker. The test seeds two
 * users who are friends both ways and logs 10881 in to the app and the IM. It waits until the
 * friendship is known, opens the group tab and taps "create group", then builds the picker from
 * the intent that tap started. It picks the first friend row, confirms, and expects a group owned
 * by 10881 with the friend as a member. The picker is destroyed at the end for the reason given in
 * the comment above that step.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.fragment.IM6AddGroupFragment;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubserver.Backend;

/**
 * The add-group page's "create group" opens the contact picker; the user picks a friend and
 * creates the group, which the server keeps with both of them.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupContactActivityTest {
    /**
     * Started once per class and shared with every test in it.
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
    public void createsAGroupWithAPickedFriend() {
        backend.state.insert("users", "uid", "10881", "rid", "20881", "alias", "拉群的人");
        // The friend that the picker is expected to list first.
        backend.state.insert("users", "uid", "10882", "rid", "20882", "alias", "被拉的好友", "wealthrank", "1");
        // The friendship is stored in both directions.
        backend.state.insert("im_friends", "uid", "10881", "fuid", "10882");
        backend.state.insert("im_friends", "uid", "10882", "fuid", "10881");
        // before the login: the IM, left while logged in, reconnects 400 ms later (in the next test, as its user)
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10881"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10881\",\"rid\":\"20881\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        // Wait until the relationship manager knows 10882 as a friend before the picker lists the
        // friends.
        await(() -> UserRelationshipManager.getInstance().isFriend("10882") ? true : null);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The "group" extra set to true opens the group tab, whose list holds the create-group
        // view.
        ARouter.getInstance().build("/im6/im_add_friend_and_group_activity").withBoolean("group", true).navigation(home);
        IM6AddFriendAndGroupActivity page = Robolectric.buildActivity(IM6AddFriendAndGroupActivity.class,
                await(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        IM6AddGroupFragment groups = await(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6AddGroupFragment).map(f -> (IM6AddGroupFragment) f).findFirst().orElse(null));
        // The list must be measured and laid out before the create-group view exists among its
        // children for findViewById to find it.
        groups.recyclerView.measure(0, 0);
        groups.recyclerView.layout(0, 0, 1080, 1920);
        groups.recyclerView.findViewById(R.id.v_create_group).performClick();

        // The create-group tap starts the picker from the page, and await returns its recorded
        // intent.
        Intent pick = await(() -> shadowOf(page).getNextStartedActivity());
        ActivityController<IM6GroupContactActivity> picker = Robolectric.buildActivity(IM6GroupContactActivity.class, pick).setup();
        IM6GroupContactActivity contacts = picker.get();
        RecyclerView friends = contacts.findViewById(R.id.rv_my_friend);
        friends.measure(0, 0);
        friends.layout(0, 0, 1080, 1920);
        // The first row is expected to be friend 10882; tapping its root view selects him.
        friends.getChildAt(0).findViewById(R.id.layout_root).performClick();
        contacts.findViewById(R.id.btn_group_confirm).performClick();

        // await returns the owned groups once at least one exists.
        List<Map<String, Object>> owned = await(() -> {
            List<Map<String, Object>> rows = backend.state.findAll("groups", "owner", "10881");
            return rows.isEmpty() ? null : rows;
        });
        // A group created this way is expected to have gtype "0".
        assertEquals("0", owned.get(0).get("gtype"));
        Object gid = owned.get(0).get("gid");
        // The picked friend must be a member of the new group's gid.
        assertTrue(backend.state.findAll("group_members", "uid", "10882").stream().anyMatch(row -> gid.equals(row.get("gid"))));
        // The picker finishes itself once the group has been created.
        await(() -> contacts.isFinishing() ? true : null);
        // gone: its observer of friend, focus and group events would set the picked friend in the shared
        // OperationUidManager again when a later test's IM connect refreshes the friends
        picker.pause().stop().destroy();
    }
}
