/*
 * Checks the group admin list that the owner's group info opens through its route, with the
 * creator flag and the group id as extras. It seeds group 30891 with owner 10891 and one admin,
 * 10892, and waits for both rows. It taps the title bar's right button to switch the list into
 * editing, selects the admin's row, taps the right button again and confirms in the dialog. It
 * then expects the list to hold one row and the server's member row for 10892 to have no admin
 * value.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The admin list (/im6/im_6_group_admin_member_activity) as the owner's group info opens it: the owner picks an admin and removes him, and
 * the server and the list keep only the owner.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupAdminMemberActivityTest {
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
    public void ownerRemovesAnAdmin() {
        backend.state.insert("users", "uid", "10891", "rid", "20891", "alias", "九一群主");
        backend.state.insert("users", "uid", "10892", "rid", "20892", "alias", "九二管理");
        backend.state.insert("groups", "gid", "30891", "owner", "10891", "alias", "九一群");
        backend.state.insert("group_members", "gid", "30891", "uid", "10891");
        // Only 10892 carries the admin flag; the owner is a plain member row.
        backend.state.insert("group_members", "gid", "30891", "uid", "10892", "admin", "1");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10891"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10891\",\"rid\":\"20891\"}", UserBean.class));

        // the route with the extras that the owner's group info page (its admin row) passes
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        // The group id is passed as a Serializable String, the same way the group info page passes
        // it.
        ARouter.getInstance().build("/im6/im_6_group_admin_member_activity")
                .withBoolean("key_group_is_creator", true)
                .withSerializable("key_group_gid", "30891")
                .navigation(info);
        Intent intent = await(() -> shadowOf(info).getNextStartedActivity());
        IM6GroupAdminMemberActivity page = Robolectric.buildActivity(IM6GroupAdminMemberActivity.class, intent).setup().get();

        RecyclerView list = page.findViewById(R.id.rv_group_membar);
        // The adapter may still be null before the data arrives, which the null check covers; two
        // rows are expected, one for the owner and one for the admin.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The second child laid out must be the admin's row.
        assertTrue(texts(list.getChildAt(1)).contains("九二管理"));

        page.getTitleBarRight().performClick();
        // Running the main looper applies the change the first tap made, and the list is laid out
        // again so its rows are rebound.
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 1080, 1920);
        // Tapping the row's root view selects the admin for removal.
        list.getChildAt(1).findViewById(R.id.layout_root).performClick();
        page.getTitleBarRight().performClick();
        // The second tap opens a dialog, and its right button confirms the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();

        // The list drops to the owner's row alone.
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        // The member row stays on the server; only its admin value is gone, so get returns null.
        assertEquals(null, backend.state.findAll("group_members", "uid", "10892").get(0).get("admin"));
    }
}
