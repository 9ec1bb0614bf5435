/*
 * A Robolectric test walks group messaging from picking recipients to sending. The anchor 17051
 * owns room 27051, and two users are seeded as admins of that room; the picker page, reached by
 * its ARouter path, lists them under a group title. Two picks enable the next button, and a
 * dialog's positive button leads to the send page, where one text is sent. backend.state's
 * im_messages must then hold a row from the anchor to each admin. Both pages are kept as
 * ActivityControllers so they can be torn down at the end.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/**
 * Group messaging (/im6/im_6_group_messaging_select_users): the anchor picks his room admins, goes on
 * to the send page and sends one text, which the server hands to each of them as a private message.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6GroupMessagingSelectUsersActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    @Test
    public void messageReachesEachPickedAdmin() throws Exception {
        backend.state.insert("users", "uid", "17051", "rid", "27051", "alias", "主播");
        backend.state.insert("users", "uid", "17052", "rid", "27052", "alias", "管理甲");
        backend.state.insert("users", "uid", "17053", "rid", "27053", "alias", "管理乙");
        // Admin rows tie a uid to a room rid, here 27051, the anchor's own rid from his users row.
        backend.state.insert("room_admins", "uid", "17052", "rid", "27051");
        backend.state.insert("room_admins", "uid", "17053", "rid", "27051");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("17051"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"17051\",\"rid\":\"27051\"}", UserBean.class));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/im6/im_6_group_messaging_select_users").navigation(from);
        ActivityController<IM6GroupMessagingSelectUsersActivity> select = Robolectric.buildActivity(
                IM6GroupMessagingSelectUsersActivity.class, await(() -> shadowOf(from).getNextStartedActivity())).setup();
        RecyclerView list = select.get().findViewById(R.id.rv_selected_user_list);
        // the admins' group is the first with members, so it stands open: its title, then the two admins
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3 ? true : null);
        // A height of 2000 leaves room to lay out the title row and both admin rows as children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Next stays disabled while no one is picked.
        assertFalse(select.get().findViewById(R.id.tv_next).isEnabled());
        // Child 0 is the group title, so children 1 and 2 are the two admins.
        list.getChildAt(1).findViewById(R.id.v_select_user_click).performClick();
        list.getChildAt(2).findViewById(R.id.v_select_user_click).performClick();
        assertTrue(select.get().findViewById(R.id.tv_next).isEnabled());

        select.get().findViewById(R.id.tv_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send page is built from the intent the picker starts once the dialog is confirmed.
        Intent next = await(() -> shadowOf(select.get()).getNextStartedActivity());
        ActivityController<IM6GroupMessagingActivity> send = Robolectric.buildActivity(IM6GroupMessagingActivity.class, next).setup();
        ((EditText) send.get().findViewById(R.id.et_messaging_input)).setText("今晚八点开播");
        FreshTapGuard.reset();
        send.get().findViewById(R.id.tv_send).performClick();
        // One entry in the send page's messageList is taken as the send being done, so the server
        // rows are read only after it.
        await(() -> send.get().messageList.size() == 1 ? true : null);

        for (String admin : new String[]{"17052", "17053"}) {
            // The content column holds JSON text whose content field is the sent message.
            Map<String, Object> message = backend.state.find("im_messages", "targetId", admin);
            assertEquals("17051", message.get("senderUserId"));
            assertEquals("今晚八点开播", new JSONObject(String.valueOf(message.get("content"))).getString("content"));
        }
        // Driving both controllers to destroy ends the two activities within the test.
        select.pause().stop().destroy();
        send.pause().stop().destroy();
    }
}
