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

import java.util.List;
import java.util.Map;

import stubserver.Backend;

/**
 * The add-group page's "create fans group" makes the group on the server, and "my groups" (the
 * convert-to-fans-group entry of the same page) then lists it.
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
        RongYunManager.getInstance().logOutRongyun();
        HandleErrorUtils.logout();
    }

    @Test
    public void createdFansGroupShowsInMyGroups() {
        backend.state.insert("users", "uid", "10861", "rid", "20861", "alias", "建群主播");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10861"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10861\",\"rid\":\"20861\"}", UserBean.class));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/im6/im_add_friend_and_group_activity").withBoolean("group", true).navigation(home);
        IM6AddFriendAndGroupActivity page = Robolectric.buildActivity(IM6AddFriendAndGroupActivity.class,
                await(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        IM6AddGroupFragment groups = await(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6AddGroupFragment).map(f -> (IM6AddGroupFragment) f).findFirst().orElse(null));
        groups.recyclerView.measure(0, 0);
        groups.recyclerView.layout(0, 0, 1080, 1920);

        groups.recyclerView.findViewById(R.id.v_create_fans_group).performClick();
        Intent create = await(() -> shadowOf(page).getNextStartedActivity());
        Robolectric.buildActivity(IM6DirectCreateFansGroupActivity.class, create).setup();
        List<Map<String, Object>> owned = await(() -> {
            List<Map<String, Object>> rows = backend.state.findAll("groups", "owner", "10861");
            return rows.isEmpty() ? null : rows;
        });
        assertEquals("1", owned.get(0).get("gtype"));
        String gid = String.valueOf(owned.get(0).get("gid"));
        await(() -> UserRelationshipManager.getInstance().isGroup(gid) ? true : null);

        groups.recyclerView.measure(0, 0);
        groups.recyclerView.layout(0, 0, 1080, 1920);
        groups.recyclerView.findViewById(R.id.v_convert_fans_group).performClick();
        Intent mine = await(() -> shadowOf(page).getNextStartedActivity());
        IM6MyGroupListActivity list = Robolectric.buildActivity(IM6MyGroupListActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView_contact);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("建群主播的粉丝群") && shown.contains("(" + gid + ")"));
    }
}
