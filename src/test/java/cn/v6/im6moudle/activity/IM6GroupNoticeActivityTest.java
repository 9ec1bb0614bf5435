/*
 * A Robolectric test reaches the group notice page from IM6MainFragment's system-message handler,
 * with the fragment hosted in a bare FragmentActivity. Group 30741's owner is signed in, and one
 * application from 10742 is seeded. The test waits for the page's noticeList to hold it, lays out
 * the list, clicks the row's operation button, and polls until the list is empty. backend.state
 * must then show 10742 as a member, with no application row left.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.fragment.IM6MainFragment;

import com.example.im6moudle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The group notices that the IM list's system row opens: the owner agrees to an application and
 * the applicant joins the group that the server keeps; the notice leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupNoticeActivityTest {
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
    public void ownerAgreesToAnApplication() {
        backend.state.insert("users", "uid", "10741", "rid", "20741", "alias", "群主四一");
        backend.state.insert("users", "uid", "10742", "rid", "20742", "alias", "想进群的");
        backend.state.insert("groups", "gid", "30741", "owner", "10741", "alias", "四一群");
        backend.state.insert("group_members", "gid", "30741", "uid", "10741");
        backend.state.insert("group_applies", "gid", "30741", "uid", "10742");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10741"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10741\",\"rid\":\"20741\"}", UserBean.class));

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IM6MainFragment main = new IM6MainFragment();
        // commitNow attaches the fragment at once, so systemMessageClick runs on an attached
        // fragment.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        main.systemMessageClick();
        Intent intent = await(() -> shadowOf(home).getNextStartedActivity());
        IM6GroupNoticeActivity page = Robolectric.buildActivity(IM6GroupNoticeActivity.class, intent).setup().get();

        // refreshView wraps the list; getRefreshableView gives the RecyclerView whose rows are
        // clicked.
        RecyclerView list = page.refreshView.getRefreshableView();
        // One notice stands for the one seeded application.
        await(() -> page.noticeList.size() == 1 ? true : null);
        list.measure(0, 0);
        // Laying out makes the row a child view, so getChildAt(0) is not null.
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list.getChildAt(0)).contains("想进群的"));

        // The operation button on the only row agrees to the application.
        list.getChildAt(0).findViewById(R.id.btn_group_notice_operationtion).performClick();
        await(() -> page.noticeList.isEmpty() ? true : null);
        // The applicant now has a member row for 30741. find gives null because the application
        // row is gone.
        assertTrue(backend.state.findAll("group_members", "uid", "10742").stream()
                .anyMatch(row -> "30741".equals(row.get("gid"))));
        assertEquals(null, backend.state.find("group_applies", "uid", "10742"));
    }
}
