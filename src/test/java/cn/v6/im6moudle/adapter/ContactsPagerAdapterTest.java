/*
 * Checks that ContactsPagerAdapter, set on a ViewPager inside a bare FragmentActivity, builds a
 * friends page and a follow page whose rows follow the server's tables. The test seeds users,
 * friendships and a follow into the shared Backend state, then writes the session and user bean
 * for 10871 and reconnects the IM. It then attaches the pager and polls with await: page() waits
 * until each fragment exists, and shown() lays out its RecyclerView and reads the row texts. The
 * @After step logs the app out and then the IM, so the next test starts with no account.
 */
package cn.v6.im6moudle.adapter;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.fragment.ContactFocusFragment;
import cn.v6.im6moudle.fragment.ContactFriendsFragment;
import cn.v6.im6moudle.manager.RongYunManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The contacts pages: after the IM login the friends page lists the user's friends and the follow
 * page the users he follows, as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsPagerAdapterTest {
    /**
     * Started once for the whole class in startBackend; each test seeds its rows into its state.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        // Runs after the app logout, so the IM connection of the user who just left is closed too.
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void pagesListFriendsAndFollows() {
        // Three users: 10871 owns the contacts, 10872 is to be a friend only, and 10873 is to be
        // followed only.
        backend.state.insert("users", "uid", "10871", "rid", "20871", "alias", "通讯录主人");
        backend.state.insert("users", "uid", "10872", "rid", "20872", "alias", "老朋友", "wealthrank", "3");
        backend.state.insert("users", "uid", "10873", "rid", "20873", "alias", "关注的主播");
        // The friendship is stored once for each direction, so both rows are inserted.
        backend.state.insert("im_friends", "uid", "10871", "fuid", "10872");
        backend.state.insert("im_friends", "uid", "10872", "fuid", "10871");
        // 10871 follows 10873 but not 10872, so each name must show on exactly one of the two
        // pages, which is what the two assertions check.
        backend.state.insert("follows", "uid", "10871", "tuid", "10873");
        // The session of 10871 is stored as the app's credential, so the pages' requests are made
        // as him.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10871"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10871\",\"rid\":\"20871\"}", UserBean.class));
        // Logging out first drops any connection a prior test may have left under another account,
        // so the login that follows connects as 10871.
        RongYunManager.getInstance().logOutRongyun();
        RongYunManager.getInstance().loginRongYun();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // A view built in code has no id, and fragment pages are placed in their container by its
        // id, so the pager gets one before the adapter adds pages.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // Only the first two of the four titles are checked. ViewPager's default offscreen limit
        // of 1 creates page 0 and page 1 right away, so both fragments exist without any
        // scrolling.
        pager.setAdapter(new ContactsPagerAdapter(host.getSupportFragmentManager(), new String[]{"好友", "关注", "群聊", "黑名单"}));

        // page() polls until the fragment manager holds a fragment of that class.
        ContactBaseFragment friends = page(host, ContactFriendsFragment.class);
        ContactBaseFragment focus = page(host, ContactFocusFragment.class);
        // shown() returns null until the expected name is bound, so await keeps running the looper
        // while the page's request completes.
        String friendRows = await(() -> shown(friends, "老朋友"));
        // The rid is expected in brackets next to the friend's row. The rows text is passed as the
        // failure message, so a failed check prints what the page actually showed.
        assertTrue(friendRows, friendRows.contains("(20872)") && !friendRows.contains("关注的主播"));
        String focusRows = await(() -> shown(focus, "关注的主播"));
        assertTrue(focusRows, focusRows.contains("(20873)") && !focusRows.contains("老朋友"));
    }

    /**
     * Returns the first attached fragment that is an instance of type, cast to
     * ContactBaseFragment. A type outside that hierarchy would throw ClassCastException once it is
     * found.
     */
    public static ContactBaseFragment page(FragmentActivity host, Class<?> type) {
        return await(() -> host.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(f -> (ContactBaseFragment) f).findFirst().orElse(null));
    }

    /** the page's rows once they hold text, else null */
    public static String shown(ContactBaseFragment page, String text) {
        // RecyclerView creates and binds rows only during layout. Measuring with spec 0
        // (UNSPECIFIED) and laying it out at 1080×1920 makes its rows real children that texts()
        // can walk.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        // Joins each TextView's text followed by "|", for example "老朋友|(20872)|" for one row.
        String rows = texts(page.recyclerView);
        return rows.contains(text) ? rows : null;
    }
}
