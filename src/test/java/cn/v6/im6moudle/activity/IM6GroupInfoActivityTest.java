package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeNormal;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/**
 * The group info page (/im6/im_6_group_info_activity): a member sees the group the server keeps as
 * a plain member, quits it, and the server's group loses them.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupInfoActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        RongYunManager.getInstance().logOutRongyun();
        HandleErrorUtils.logout();
    }

    @Test
    public void memberSeesTheGroupAndQuitsIt() {
        backend.state.insert("users", "uid", "10761", "rid", "20761", "alias", "六一群主");
        backend.state.insert("users", "uid", "10762", "rid", "20762", "alias", "六二成员");
        backend.state.insert("groups", "gid", "30761", "owner", "10761", "alias", "六一读书群");
        backend.state.insert("group_members", "gid", "30761", "uid", "10761");
        backend.state.insert("group_members", "gid", "30761", "uid", "10762");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10762"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10762\",\"rid\":\"20762\"}", UserBean.class));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startGroupDetailPage(chat, "30761", "六一读书群");
        Intent intent = await(() -> shadowOf(chat).getNextStartedActivity());
        IM6GroupInfoActivity page = Robolectric.buildActivity(IM6GroupInfoActivity.class, intent).setup().get();

        await(() -> page.fragment instanceof IMGroupInfoFragmentTypeNormal && page.fragment.getView() != null ? true : null);
        assertEquals("六一读书群", ((TextView) page.findViewById(R.id.tv_top_group_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_group_owner_name)).getText().toString().contains("六一群主"));

        page.findViewById(R.id.btn_group_info_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();
        await(() -> page.isFinishing() ? true : null);
        assertEquals(1, backend.state.findAll("group_members", "gid", "30761").size());
    }
}
