/*
 * Robolectric tests of the group info page run against a stub backend that is started once for the
 * class. Each test seeds users, a group and its member rows into backend.state, writes a backend
 * session as the encpass and sets a matching UserBean so the app acts as that user. It then opens
 * the page through IM6IntentUtils from a bare Activity, clicks through it, and polls with await
 * until the page or backend.state shows the result.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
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
    /**
     * Both tests share this backend, and nothing shown clears it between them, so each test seeds
     * its own uid, rid and gid values.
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
    public void memberSeesTheGroupAndQuitsIt() {
        // Owner 10761 and member 10762 both sit in group 30761, so after the member quits, exactly
        // one member row should be left.
        backend.state.insert("users", "uid", "10761", "rid", "20761", "alias", "六一群主");
        backend.state.insert("users", "uid", "10762", "rid", "20762", "alias", "六二成员");
        backend.state.insert("groups", "gid", "30761", "owner", "10761", "alias", "六一读书群");
        backend.state.insert("group_members", "gid", "30761", "uid", "10761");
        backend.state.insert("group_members", "gid", "30761", "uid", "10762");
        // The session belongs to the member, not the owner, and for it the page is expected to
        // show the plain-member fragment checked below.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10762"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10762\",\"rid\":\"20762\"}", UserBean.class));

        // A bare Activity serves as the launcher. Robolectric records the intent it starts instead
        // of opening the page, and the test builds the page from that intent.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startGroupDetailPage(chat, "30761", "六一读书群");
        Intent intent = await(() -> shadowOf(chat).getNextStartedActivity());
        IM6GroupInfoActivity page = Robolectric.buildActivity(IM6GroupInfoActivity.class, intent).setup().get();

        // The ternary gives await null while the condition fails. It gives a value only once the
        // fragment is the plain-member kind and has its view.
        await(() -> page.fragment instanceof IMGroupInfoFragmentTypeNormal && page.fragment.getView() != null ? true : null);
        assertEquals("六一读书群", ((TextView) page.findViewById(R.id.tv_top_group_name)).getText().toString());
        // The check uses contains, not equals, so any label around the owner's alias does not
        // matter.
        assertTrue(((TextView) page.findViewById(R.id.tv_group_owner_name)).getText().toString().contains("六一群主"));

        page.findViewById(R.id.btn_group_info_operation).performClick();
        // The operation button opens a confirm dialog, and the dialog's right button sends the
        // quit.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_ask_right).performClick();
        // The page finishing is taken as the end of the quit, so the server rows are read only
        // after it. Two seeded rows minus the quitter gives 1.
        await(() -> page.isFinishing() ? true : null);
        assertEquals(1, backend.state.findAll("group_members", "gid", "30761").size());
    }

    /** the owner pins the group, takes its messages without reminders and mutes its members, who hear of it */
    @Test
    public void ownerPinsQuietsAndMutesTheGroup() {
        // Here the session and UserBean are the owner's, 10765, while 10766 is the member who
        // should be told of the mute.
        backend.state.insert("users", "uid", "10765", "rid", "20765", "alias", "六五群主");
        backend.state.insert("users", "uid", "10766", "rid", "20766", "alias", "六六成员");
        backend.state.insert("groups", "gid", "30765", "owner", "10765", "alias", "六五闲聊群");
        backend.state.insert("group_members", "gid", "30765", "uid", "10765");
        backend.state.insert("group_members", "gid", "30765", "uid", "10766");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10765"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10765\",\"rid\":\"20765\"}", UserBean.class));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startGroupDetailPage(chat, "30765", "六五闲聊群");
        IM6GroupInfoActivity page = Robolectric.buildActivity(IM6GroupInfoActivity.class,
                await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        await(() -> page.fragment != null && page.fragment.getView() != null ? true : null);

        // The loop handles the pin, notice and mute switches. Each is looked up through await,
        // since it may not be in the layout yet, and is pressed before the click as a touch would
        // leave it.
        for (int id : new int[]{R.id.iv_top_group_switch, R.id.iv_group_info_notice_switch, R.id.iv_group_info_mute_switch}) {
            Switch toggle = await(() -> page.findViewById(id));
            toggle.setPressed(true);
            toggle.performClick();
        }
        // Pinning writes an im_tops row for the owner whose tuid is the group id.
        assertEquals("30765", await(() -> backend.state.find("im_tops", "uid", "10765")).get("tuid"));
        // checked: "接收消息但不提醒"
        boolean quiet = ((Switch) page.findViewById(R.id.iv_group_info_notice_switch)).isChecked();
        // The switch is read after the click rather than assumed, so the expected state is 2 if it
        // ended checked and 1 if not, whichever way it started.
        assertEquals(quiet ? "2" : "1", await(() -> backend.state.find("group_reminders", "uid", "10765")).get("state"));
        // Muting sets the group's forbidden field to "1".
        await(() -> "1".equals(backend.state.find("groups", "gid", "30765").get("forbidden")) ? true : null);
        // The member must get an offline packet holding typeID 320. The backslashed quotes match
        // the JSON as it sits escaped inside the stored packet text.
        await(() -> backend.state.findAll("im_offline", "uid", "10766").stream()
                .anyMatch(row -> String.valueOf(row.get("packet")).contains("\\\"typeID\\\":320")) ? true : null);
    }
}
