/*
 * Checks that creating a fans group sends the first step's name and head, the picked friend and
 * the switch setting to the server. The test builds IM6CreateFansGroupSettingActivity straight
 * from an intent that carries those first-step extras. It clicks the guard switch once and hands
 * the page a contact-pick result in place of running the picker. After the create click it waits
 * for a group row owned by 10781. Unlike the other tests here, it removes every row it added in a
 * finally block, so the shared backend keeps none of them.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;

import com.example.im6moudle.R;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * Creating a fans group from its settings screen: the name and head of the first step, the picked
 * friends and the switches reach the server's new group.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6CreateFansGroupSettingActivityTest {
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
    public void createSendsTheNameHeadInviteesAndSwitches() {
        // The inserted rows are kept so the same maps can be removed from the tables at the end.
        Map<String, Object> owner = backend.state.insert("users", "uid", "10781", "rid", "20781", "alias", "八一主播");
        Map<String, Object> friend = backend.state.insert("users", "uid", "10782", "rid", "20782", "alias", "八二粉丝");
        // encpass is kept so the session row can be found and removed afterwards.
        String encpass = backend.state.newSession("10781");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), encpass);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10781\",\"rid\":\"20781\"}", UserBean.class));
        // These are the extras the settings screen reads in place of the earlier creation step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IM6CreateFansGroupSettingActivity.class)
                .putExtra("key_fans_group_setting_type", 1)
                .putExtra("groupHeadUrl", "http://img.v6.cn/group/head781.png")
                .putExtra("groupName", "八一的铁粉群");
        IM6CreateFansGroupSettingActivity page = Robolectric.buildActivity(IM6CreateFansGroupSettingActivity.class, intent)
                .setup().get();

        // After this one click, the new group is expected to have angle "1" and fans "0".
        page.guardSwitch.performClick();
        // Delivers the picker's result directly, with result code 10, the picked uid 10782 and a
        // count of 1.
        page.onActivityResult(IM6CreateFansGroupSettingActivity.SELECT_CONTACT_REQUEST_CODE, 10,
                new Intent().putExtra("tuid", "10782").putExtra("count", 1));
        page.findViewById(R.id.tv_create_now).performClick();

        // await returns the group row once the server has stored it.
        Map<String, Object> group = await(() -> backend.state.find("groups", "owner", "10781"));
        String gid = String.valueOf(group.get("gid"));
        // The cleanup runs even when an assertion fails, so later tests see none of these rows.
        try {
            assertEquals("八一的铁粉群", group.get("alias"));
            assertEquals("http://img.v6.cn/group/head781.png", group.get("pic"));
            assertEquals("1", group.get("angle"));
            assertEquals("0", group.get("fans"));
            // The picked friend must be a member of the new group.
            assertTrue(backend.state.findAll("group_members", "gid", gid).stream()
                    .anyMatch(row -> "10782".equals(row.get("uid"))));
        } finally {
            // All membership rows of the new gid are removed first, then the group, the session
            // and both users.
            backend.state.table("group_members").removeAll(backend.state.findAll("group_members", "gid", gid));
            backend.state.table("groups").remove(group);
            backend.state.table("sessions").remove(backend.state.find("sessions", "encpass", encpass));
            backend.state.table("users").remove(owner);
            backend.state.table("users").remove(friend);
        }
    }
}
