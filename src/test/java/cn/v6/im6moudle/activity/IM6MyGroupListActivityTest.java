/*
 * Robolectric tests cover the group list page. The first creates a fans group from the add-group
 * page and finds it listed. The second has the owner approve the user over plain HTTP while the
 * user's IM is connected, then shares the group at once with a chat partner. The third opens the
 * convert question on one group, cancels, confirms on another, and checks that only that one
 * converted. Each test signs a user in through a backend session and a UserBean and reads results
 * from backend.state, and some log the IM in again and wait on UserRelationshipManager's group
 * state.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.bean.ConversationTitleBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.Backend;

/**
 * "My groups": the add-group page's "create fans group" makes the group on the server, and "my
 * groups" (the convert-to-fans-group entry of the same page) then lists it; a group that the user
 * is let into while he is connected is among the groups he can share at once.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6MyGroupListActivityTest {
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
    public void createdFansGroupShowsInMyGroups() {
        // The creator has no groups at the start, so the first groups row owned by 10861 is the
        // one created here.
        backend.state.insert("users", "uid", "10861", "rid", "20861", "alias", "建群主播");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10861"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10861\",\"rid\":\"20861\"}", UserBean.class));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The boolean extra group opens the add page on its group side, where IM6AddGroupFragment
        // is looked for below.
        ARouter.getInstance().build("/im6/im_add_friend_and_group_activity").withBoolean("group", true).navigation(home);
        IM6AddFriendAndGroupActivity page = Robolectric.buildActivity(IM6AddFriendAndGroupActivity.class,
                await(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        // await keeps polling until the fragment manager holds an IM6AddGroupFragment.
        IM6AddGroupFragment groups = await(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6AddGroupFragment).map(f -> (IM6AddGroupFragment) f).findFirst().orElse(null));
        // Laying out the fragment's list makes its rows child views, so findViewById can reach
        // v_create_fans_group.
        groups.recyclerView.measure(0, 0);
        groups.recyclerView.layout(0, 0, 1080, 1920);

        groups.recyclerView.findViewById(R.id.v_create_fans_group).performClick();
        Intent create = await(() -> shadowOf(page).getNextStartedActivity());
        // Only setup is run: the page is expected to make the group on the server just by being
        // created.
        Robolectric.buildActivity(IM6DirectCreateFansGroupActivity.class, create).setup();
        List<Map<String, Object>> owned = await(() -> {
            List<Map<String, Object>> rows = backend.state.findAll("groups", "owner", "10861");
            return rows.isEmpty() ? null : rows;
        });
        // gtype "1" is the same value the third test checks for a converted fans group.
        assertEquals("1", owned.get(0).get("gtype"));
        String gid = String.valueOf(owned.get(0).get("gid"));
        // Waiting until UserRelationshipManager knows the group means the list opened next can
        // contain it.
        await(() -> UserRelationshipManager.getInstance().isGroup(gid) ? true : null);

        // The list is laid out again so its rows are current before the second click.
        groups.recyclerView.measure(0, 0);
        groups.recyclerView.layout(0, 0, 1080, 1920);
        groups.recyclerView.findViewById(R.id.v_convert_fans_group).performClick();
        Intent mine = await(() -> shadowOf(page).getNextStartedActivity());
        IM6MyGroupListActivity list = Robolectric.buildActivity(IM6MyGroupListActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView_contact);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        String shown = texts(rows);
        // The name shown is the creator's alias followed by 的粉丝群, with the group id in
        // parentheses. The whole shown text serves as the failure message.
        assertTrue(shown, shown.contains("建群主播的粉丝群") && shown.contains("(" + gid + ")"));
    }

    /**
     * The owner lets the user in while he is connected: the list of his groups that a chat's
     * "邀请进群" opens then holds the group, and the group's card goes to the chat's user.
     */
    @Test
    public void aGroupTheUserIsLetIntoCanBeSharedAtOnce() throws Exception {
        backend.state.insert("users", "uid", "10863", "rid", "20863", "alias", "放行群主");
        backend.state.insert("users", "uid", "10864", "rid", "20864", "alias", "等放行的");
        backend.state.insert("users", "uid", "10865", "rid", "20865", "alias", "聊天的朋友");
        backend.state.insert("groups", "gid", "30863", "owner", "10863", "alias", "放行读书群");
        backend.state.insert("group_members", "gid", "30863", "uid", "10863");
        backend.state.insert("group_applies", "gid", "30863", "uid", "10864");
        // The IM is logged out first and the group init status reset to NOT_INIT. This way the
        // INIT_SUCCESS waited on below comes from this login, not an earlier one.
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10864"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10864\",\"rid\":\"20864\"}", UserBean.class));
        UserRelationshipManager.getInstance().setContactGroupInitStatus(UserRelationshipManager.ContactInitStatus.NOT_INIT);
        RongYunManager.getInstance().loginRongYun();
        await(() -> UserRelationshipManager.getInstance().getGroupInitStatus() == UserRelationshipManager.ContactInitStatus.INIT_SUCCESS ? true : null);
        // Before approval, the applicant's groups lack 30863.
        assertFalse(UserRelationshipManager.getInstance().isGroup("30863"));

        // the owner, on his own phone, agrees to the application
        HttpURLConnection owner = (HttpURLConnection) new URL(backend.url() + "/index.php?padapi=im-group-operationNotice.php").openConnection();
        owner.setDoOutput(true);
        owner.getOutputStream().write(("encpass=" + backend.state.newSession("10863") + "&act=agree&gid=30863&tuid=10864&type=2")
                .getBytes(StandardCharsets.UTF_8));
        // Reading the reply also makes the request finish before the test polls for the group.
        assertTrue(new String(owner.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"001\""));

        // isGroup turning true without a new login shows the connected client picked up the
        // approval.
        await(() -> UserRelationshipManager.getInstance().isGroup("30863") ? true : null);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // key_invite_or_share_user_info carries the chat partner 10865 as a ConversationTitleBean;
        // the group card is shared with that user.
        ARouter.getInstance().build("/im6/im_my_group_list_activity").withInt("key_my_group_list", 1)
                .withSerializable("key_invite_or_share_user_info", JsonParseUtils.json2Obj(
                        "{\"uid\":\"10865\",\"alias\":\"聊天的朋友\",\"rid\":\"20865\"}", ConversationTitleBean.class))
                .navigation(chat);
        IM6MyGroupListActivity list = Robolectric.buildActivity(IM6MyGroupListActivity.class,
                await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView_contact);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(texts(rows), texts(rows).contains("放行读书群"));
        // 10864 belongs only to 30863, so the first row is that group.
        rows.getChildAt(0).findViewById(R.id.layout_contact_group_root).performClick();
        // The dialog's share button sends the card, which must reach 10865 as an offline packet
        // naming the group.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_share).performClick();
        await(() -> backend.state.findAll("im_offline", "uid", "10865").stream()
                .anyMatch(row -> String.valueOf(row.get("packet")).contains("放行读书群")) ? true : null);
    }

    /**
     * The convert question opened for one group and cancelled, then for another and confirmed:
     * the confirmed group is the one that becomes the fans group and whose chat opens.
     */
    @Test
    public void theConfirmedGroupIsTheOneConverted() {
        backend.state.insert("users", "uid", "10866", "rid", "20866", "alias", "转换群主");
        backend.state.insert("groups", "gid", "30866", "owner", "10866", "alias", "甲读书群");
        backend.state.insert("group_members", "gid", "30866", "uid", "10866");
        backend.state.insert("groups", "gid", "30867", "owner", "10866", "alias", "乙读书群");
        backend.state.insert("group_members", "gid", "30867", "uid", "10866");
        // Everything runs inside try so the finally block removes this test's rows even when an
        // assertion fails.
        try {
            RongYunManager.getInstance().logOutRongyun();
            Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10866"));
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10866\",\"rid\":\"20866\"}", UserBean.class));
            UserRelationshipManager.getInstance().setContactGroupInitStatus(UserRelationshipManager.ContactInitStatus.NOT_INIT);
            RongYunManager.getInstance().loginRongYun();
            // Both groups must be known locally before the list page is opened.
            await(() -> UserRelationshipManager.getInstance().isGroup("30866") && UserRelationshipManager.getInstance().isGroup("30867") ? true : null);

            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Unlike the share case, no extras are passed, so the list opens for converting a
            // group.
            ARouter.getInstance().build("/im6/im_my_group_list_activity").navigation(home);
            IM6MyGroupListActivity list = Robolectric.buildActivity(IM6MyGroupListActivity.class,
                    await(() -> shadowOf(home).getNextStartedActivity())).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycleView_contact);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // The row for 甲读书群 opens the question, and the left button cancels it. The row for
            // 乙读书群 opens it again, and the right button confirms.
            row(rows, "甲读书群").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_left).performClick();
            row(rows, "乙读书群").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();

            // The chat intent's data must name 30867, the confirmed group.
            Intent chat = await(() -> shadowOf(list).getNextStartedActivity());
            assertTrue(chat.getDataString(), chat.getDataString().contains("30867"));
            assertEquals("1", backend.state.find("groups", "gid", "30867").get("gtype"));
            assertFalse("1".equals(backend.state.find("groups", "gid", "30866").get("gtype")));
        } finally {
            // Rows owned by or tied to 10866 are taken out of the shared backend, so its two
            // groups, session and user do not show up in later tests.
            backend.state.table("groups").removeIf(row -> "10866".equals(String.valueOf(row.get("owner"))));
            backend.state.table("group_members").removeIf(row -> "10866".equals(String.valueOf(row.get("uid"))));
            backend.state.table("sessions").removeIf(row -> "10866".equals(String.valueOf(row.get("uid"))));
            backend.state.table("users").removeIf(row -> "10866".equals(String.valueOf(row.get("uid"))));
        }
    }

    /**
     * Scans only the laid-out children for the one whose text contains name, and returns that
     * row's clickable root. When none matches, the AssertionError carries the texts of the whole
     * list.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i).findViewById(R.id.layout_contact_group_root);
            }
        }
        throw new AssertionError(texts(rows));
    }
}
