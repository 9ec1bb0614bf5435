/*
 * Drives the add-friend flow end to end against the stub backend and the IM kit. User 12891 first
 * opens a chat with 12893, who has no settings row, then one with 12892, who has one; the first
 * click makes a friend at once and hides the button, the second only stores an application row.
 * The test then switches the session to 12892, hosts the IM home fragment in a bare activity,
 * opens the application entry from the list and agrees on its card. It ends by checking the
 * backend's friend and application tables and the contacts pager's friends page.
 */
package cn.v6.im6moudle.message.provider;

import static cn.v6.im6moudle.activity.ConversationActivityTest.openChat;
import static cn.v6.im6moudle.adapter.ContactsPagerAdapterTest.page;
import static cn.v6.im6moudle.adapter.ContactsPagerAdapterTest.shown;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.findList;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.adapter.ContactsPagerAdapter;
import cn.v6.im6moudle.fragment.ContactFriendsFragment;
import cn.v6.im6moudle.manager.RongYunManager;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import io.rong.imkit.RongIM;

/**
 * Making friends from the chat's "加好友": one who does not check who adds him is a friend at once;
 * to one who checks it sends an application that he, away then, finds in his IM list when he
 * comes; he agrees in the application's card, and the applicant is on his friends page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendApplyMessageProviderTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        RongIM.getInstance().setSendMessageListener(null); // the chat's check of the sender outlives it
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    /**
     * Clears any previous login before switching users: the library logout runs before the IM
     * logout, as in logout(), then a fresh backend session for uid is stored and a user bean
     * holding only the id is set.
     */
    static void login(String uid) {
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession(uid));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\"}", UserBean.class));
    }

    @Test
    public void anApplicationAgreedToMakesFriends() {
        backend.state.insert("users", "uid", "12891", "rid", "22891", "alias", "想加好友的");
        backend.state.insert("users", "uid", "12892", "rid", "22892", "alias", "要验证的");
        // Only 12892 gets an im_settings row; the test expects him, unlike 12893, to receive an
        // application instead of becoming a friend at once.
        backend.state.insert("im_settings", "uid", "12892", "friend", "2");
        backend.state.insert("users", "uid", "12893", "rid", "22893", "alias", "不验证的");
        // one who does not check is a friend at once, and the chat stops offering to add him
        ActivityController<ConversationActivity> open = openChat("12891", "12893");
        View addOpen = open.get().findViewById(R.id.tv_im_add_friend);
        await(() -> addOpen.getVisibility() == View.VISIBLE ? true : null);
        addOpen.performClick();
        // Waiting for the button to disappear ensures the add request has finished before the
        // toast is read.
        await(() -> addOpen.getVisibility() == View.GONE ? true : null);
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        // The first chat is destroyed before the second opens, so only one ConversationActivity is
        // live at a time.
        open.pause().stop().destroy();

        ActivityController<ConversationActivity> controller = openChat("12891", "12892");
        View add = controller.get().findViewById(R.id.tv_im_add_friend);
        await(() -> add.getVisibility() == View.VISIBLE ? true : null);
        add.performClick();
        // Here the toast, not the button, marks that the request finished; the backend's
        // application row is read only after it.
        await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("12892", backend.state.find("im_friend_applies", "uid", "12891").get("tuid"));
        controller.pause().stop().destroy();

        login("12892");
        // The home fragment comes from the router path, is hosted in a plain FragmentActivity and
        // is added with commitNow so that its view exists before the list is looked up.
        Fragment home = (Fragment) ARouter.getInstance().build("/im6/home").navigation();
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ListView list = await(() -> findList(home.requireView()));
        // The application entry is expected at position 0; getView with a null convertView builds
        // a fresh row only to read its texts.
        await(() -> list.getAdapter().getCount() > 0 && texts(list.getAdapter().getView(0, null, list)).contains("好友申请") ? true : null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking the entry starts an activity that Robolectric only records; the recorded intent
        // is used to build the ConversationActivity by hand.
        Intent system = await(() -> shadowOf(hall).getNextStartedActivity());
        ConversationActivity applications = Robolectric.buildActivity(ConversationActivity.class, system).setup().get();
        ListView messages = applications.conversationFragment.getMessageListView();
        // The newest card is taken to be the adapter's last position, and the wait lasts until the
        // adapter exists and has at least one row.
        View card = await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0
                ? messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages) : null);
        assertTrue(texts(card), texts(card).contains("想加好友的请求添加你为好友"));
        card.findViewById(R.id.tv_agree_apply).performClick();

        // Agreement is checked in the backend first: a friend row for 12892 with fuid 12891 must
        // appear, and the application row from 12891 must be gone.
        await(() -> backend.state.findAll("im_friends", "uid", "12892").stream()
                .anyMatch(row -> "12891".equals(row.get("fuid"))) ? true : null);
        assertEquals(null, backend.state.find("im_friend_applies", "uid", "12891"));
        // ViewPager fragment adapters use the pager's id to tag and place pages, so it gets a
        // generated id before the adapter is set.
        ViewPager pager = new ViewPager(hall);
        pager.setId(View.generateViewId());
        hall.setContentView(pager);
        pager.setAdapter(new ContactsPagerAdapter(hall.getSupportFragmentManager(), new String[]{"好友", "关注", "群聊", "黑名单"}));
        String friends = await(() -> shown(page(hall, ContactFriendsFragment.class), "想加好友的"));
        // The friends row is expected to show the applicant's rid in parentheses next to his
        // alias.
        assertTrue(friends, friends.contains("(22891)"));
    }
}
