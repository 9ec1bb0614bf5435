/*
 * A Robolectric test opens the group member list the way the group info's "more" row does: it
 * binds GroupInfoMoreDelegate into a hand-made ViewHolder and clicks it. It then drives the
 * owner's removal of a member. The title bar's right button is clicked once to start picking and
 * again to submit, and a confirm dialog finishes the removal. The test polls the adapter and then
 * checks backend.state's group_members rows.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.delegate.GroupInfoMoreDelegate;

import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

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
 * The member list that the group info's "more" row opens: the owner picks a member, removes them,
 * and the group the server keeps and the list lose that member.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupMemberActivityTest {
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
    public void ownerRemovesAMember() {
        backend.state.insert("users", "uid", "10711", "rid", "20711", "alias", "群主阿七");
        backend.state.insert("users", "uid", "10712", "rid", "20712", "alias", "成员小八");
        backend.state.insert("users", "uid", "10713", "rid", "20713", "alias", "成员小九");
        backend.state.insert("groups", "gid", "30711", "owner", "10711", "alias", "七号群");
        for (String uid : new String[]{"10711", "10712", "10713"}) {
            backend.state.insert("group_members", "gid", "30711", "uid", uid);
        }
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10711"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10711\",\"rid\":\"20711\"}", UserBean.class));

        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        GroupInfoMoreDelegate more = new GroupInfoMoreDelegate(info, "30711", "1");
        // The delegate's row layout is inflated into a throwaway FrameLayout and bound by convert
        // as the "more" row at position 0. That binding is what sets up the click on
        // iv_group_info_more.
        ViewHolder holder = ViewHolder.createViewHolder(info, new FrameLayout(info), more.getItemViewLayoutId());
        more.convert(holder, GroupInfoMoreDelegate.GROUPINFO_OPERATION_MORE, 0);
        holder.getView(R.id.iv_group_info_more).performClick();
        Intent intent = await(() -> shadowOf(info).getNextStartedActivity()); // past ARouter's interceptors
        IM6GroupMemberActivity page = Robolectric.buildActivity(IM6GroupMemberActivity.class, intent).setup().get();

        RecyclerView list = page.findViewById(R.id.rv_group_membar);
        // Three items stand for the three seeded members: the owner and two others.
        await(() -> list.getAdapter().getItemCount() == 3 ? true : null);
        // Without measure and layout, the RecyclerView has no child views and getChildAt returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(true, texts(list.getChildAt(0)).contains("群主阿七"));

        // The first title-bar click switches the list into picking. Idling the main looper runs
        // the posted updates, and the second layout rebinds the rows in that mode.
        page.getTitleBarRight().performClick();
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 1080, 1920);
        // Child 2 is the third row; the checks below show it must be 成员小九, uid 10713.
        list.getChildAt(2).findViewById(R.id.layout_root).performClick();
        // The second title-bar click submits the pick and opens the confirm dialog.
        page.getTitleBarRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();

        // The count goes from 3 members to 2, both in the adapter and on the server, and 10713 has
        // no row left for group 30711.
        await(() -> list.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals(2, backend.state.findAll("group_members", "gid", "30711").size());
        assertEquals(false, backend.state.findAll("group_members", "uid", "10713").stream()
                .anyMatch(row -> "30711".equals(row.get("gid"))));
    }
}
